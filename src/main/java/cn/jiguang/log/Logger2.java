/*
 * Gates every level behind one debug flag: each level method calls android.util.Log only while the
 * flag is set, the named aliases (traceWithCause, infoDetail, notice, warnDetail, alert,
 * logException, critical) forward to a base level, and the three *Always methods write whatever
 * the flag says.
 */
package cn.jiguang.log;

import android.util.Log;

/**
 * The push SDK's log. It writes to android.util.Log only in debug mode
 * (JPushInterface.setDebugMode(true)); the *Always ones write in any mode.
 */
public final class Logger2 {
    /**
     * volatile so that a setDebug on one thread is seen by logging calls on other threads without
     * locking.
     */
    static volatile boolean debug;

    private Logger2() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void verbose(String tag, String msg) {
        if (debug) Log.v(tag, msg);
    }

    /**
     * Same as verbose; both write at Log.v.
     */
    public static void trace(String tag, String msg) {
        if (debug) Log.v(tag, msg);
    }

    public static void trace(String tag, String msg, Throwable t) {
        if (debug) Log.v(tag, msg, t);
    }

    public static void traceWithCause(String tag, String msg, Throwable t) {
        trace(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debug) Log.d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        if (debug) Log.i(tag, msg, t);
    }

    public static void infoDetail(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * notice writes at info level; it has no level of its own.
     */
    public static void notice(String tag, String msg) {
        info(tag, msg);
    }

    public static void notice(String tag, String msg, Throwable t) {
        info(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        if (debug) Log.w(tag, msg);
    }

    public static void warnDetail(String tag, String msg) {
        warn(tag, msg);
    }

    /**
     * alert writes at warning level.
     */
    public static void alert(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debug) Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (debug) Log.e(tag, msg, t);
    }

    /**
     * Logs the exception's stack trace through Log.e, only in debug mode.
     */
    public static void logException(String tag, String msg, Exception e) {
        error(tag, msg, e);
    }

    /**
     * critical writes at error level.
     */
    public static void critical(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Writes even when debug is off, so these lines reach logcat in every run.
     */
    public static void infoAlways(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warnAlways(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void errorAlways(String tag, String msg) {
        Log.e(tag, msg);
    }
}

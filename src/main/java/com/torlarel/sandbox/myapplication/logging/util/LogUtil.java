/*
 * Thin static wrappers over android.util.Log. errorWithThrowable casts its last argument, so a
 * non-Throwable fails with ClassCastException.
 */
package com.torlarel.sandbox.myapplication.logging.util;

import android.util.Log;

public class LogUtil {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Object tr) {
        Log.e(tag, msg, (Throwable)tr);
    }
}

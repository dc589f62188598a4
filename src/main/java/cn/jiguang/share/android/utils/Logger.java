/*
 * Passes each message to android.util.Log at debug or warning level, under the caller's tag.
 */
package cn.jiguang.share.android.utils;

import android.util.Log;

/**
 * The share SDK's log.
 */
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

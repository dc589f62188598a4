package cn.jiguang.core;

import android.content.Context;

/**
 * The push SDK's settings for this process, set by JPushInterface.init and the components.
 */
public final class JpushConfig {
    /** The application context. */
    public static Context context;
    /** The SDK messages are addressed to in this process; others go to their own SDK. */
    public static String targetTag = "JPUSH";
    /** Prefix of this process's wake lock. */
    public static String processTag = "";
    /** Whether PushService runs in the app's own process. */
    public static boolean pushServiceRunning;
    /** Prefix of the notices about a misconfigured app key. */
    public static String actionPrefix = "";

    private JpushConfig() {
    }
}

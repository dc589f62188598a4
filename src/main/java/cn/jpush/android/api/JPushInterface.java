package cn.jpush.android.api;

import android.content.Context;

/**
 * The push SDK's front: the app's start calls these.
 */
public class JPushInterface {
    static boolean debugMode;
    static Context context;
    static DefaultPushNotificationBuilder notificationBuilder;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Keeps the application context for the push SDK. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The builder used for notifications that carry no builder of their own. */
    public static void setDefaultPushNotificationBuilder(DefaultPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }
}

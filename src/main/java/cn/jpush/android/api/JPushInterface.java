package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jiguang.core.JpushConfig;
import cn.jiguang.crash.report.CrashHandler;
import cn.jiguang.log.Logger2;
import cn.jiguang.push.core.ProcessGuard;
import cn.jiguang.push.core.ServiceController;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.util.PushUtils;
import cn.jpush.android.service.PushService;
import cn.jpush.android.tagalias.TagAliasSetter;

/**
 * The push SDK's front: the app's start calls these.
 */
public class JPushInterface {
    static DefaultPushNotificationBuilder notificationBuilder;

    /** Errors of setting tags and alias; 0 is success. */
    public static class ErrorCode {
        public static final int EMPTY_TAGS_AND_ALIAS = 1;
        public static final int TAGS_TOO_LONG = 2;
        public static final int TOO_FREQUENT = 3;
        public static final int INVALID_TIME = 4;
        public static final int PUSH_STOPPED = 5;
        public static final int NOT_INITIALIZED = 6;
        public static final int INVALID_ALIAS = 7;
        public static final int INVALID_TAGS = 8;
    }

    /** Debug mode lets the push SDK write its log. */
    public static void setDebugMode(boolean debug) {
        Logger2.setDebug(debug);
    }

    /** Starts the push SDK: its controller, files, components and service, and its crash handler. */
    public static void init(Context ctx) {
        Context context = ctx.getApplicationContext();
        JpushConfig.context = context;
        ServiceController.getInstance().init(context);
        ProcessGuard.prepareFilesDir(context);
        PushUtils.checkPushComponents(context);
        context.startService(new Intent(context, PushService.class));
        CrashHandler.getInstance().register(context);
    }

    public static boolean isPushStopped(Context ctx) {
        return ConfigStore.isPushStopped(ctx);
    }

    /** Sets this device's alias; callback hears the result. */
    public static void setAlias(Context ctx, String alias, TagAliasCallback callback) {
        TagAliasSetter.setTagsAndAlias(ctx, alias, null, callback);
    }

    /** The builder used for notifications that carry no builder of their own. */
    public static void setDefaultPushNotificationBuilder(DefaultPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }
}

/*
 * Shares a title, text with a link, and an optional image to a social app by sending an explicit
 * ACTION_SEND Intent to the package mapped from the platform name. init must run first, because
 * share builds the file URI, resolves the activity and starts it from the kept application
 * context. The result code depends on whether an activity resolves: 0 when one does, 40009 when
 * none does. The listener hears it through a task posted to the main thread, so it runs after
 * share returns, even when share is called on the main thread.
 */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import cn.jiguang.share.android.utils.DeviceInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The share SDK's front. A share goes to the platform's own app, when it is installed, as an
 * explicit send Intent; the listener hears the result on the main thread.
 */
public class JShareInterface {
    static final int ACTION_SHARE = 1;
    static final int ERROR_APP_NOT_INSTALLED = 40009;
    private static final Map<String, String> PACKAGES = new HashMap<String, String>();
    static {
        PACKAGES.put(Wechat.Name, "com.tencent.mm");
        PACKAGES.put(WechatMoments.Name, "com.tencent.mm");
        PACKAGES.put(QQ.Name, "com.tencent.mobileqq");
        PACKAGES.put(SinaWeibo.Name, "com.sina.weibo");
    }
    /**
     * Must be set by init before share, which uses it for the file URI, the activity lookup and
     * the start.
     */
    static Context context;

    /** Keeps the application context that shares start from, and reads the device's details. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        DeviceInfo.getInstance().init(context);
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(PACKAGES.get(platformName));
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        intent.putExtra(Intent.EXTRA_TEXT, params.text + " " + params.url);
        intent.setType("text/plain");
        if (params.imagePath != null) {
            // The image goes as a content URI from FileProvider, so the app must declare a
            // provider under its package name plus ".share" that covers the file's path; the read
            // grant lets the target app open it.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                    context.getPackageName() + ".share", new File(params.imagePath)));
            intent.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        ResolveInfo app = context.getPackageManager().resolveActivity(intent, 0);
        // Stays 40009 unless an activity in the target package accepts the Intent.
        int errorCode = ERROR_APP_NOT_INSTALLED;
        if (app != null) {
            ActivityInfo activity = app.activityInfo;
            // Pinning the resolved activity makes the Intent fully explicit; NEW_TASK is needed
            // because the start comes from an application context, not an Activity.
            intent.setClassName(activity.packageName, activity.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            errorCode = 0;
        }
        new Handler(Looper.getMainLooper()).post(new ShareResultTask(listener, platform, errorCode));
    }
}

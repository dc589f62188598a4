package cn.jiguang.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.jiguang.core.JpushConfig;
import cn.jiguang.log.Logger2;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.storage.PrefStore;
import cn.jpush.android.service.PushService;

/**
 * The push core's API for the SDKs on top of it.
 */
public final class JCoreInterface {
    /** The action DaemonService is declared under in the manifest. */
    static final String DAEMON_ACTION = "cn.jiguang.api.DAEMON";

    private JCoreInterface() {
    }

    /** Registered once the server has given this device its id. */
    public static boolean isValidRegistered() {
        return ConfigStore.isRegistered(JpushConfig.context);
    }

    /** Hands an SDK's action to the push service, which passes it to that SDK's handler. */
    public static void sendAction(Context context, String sdkType, Bundle data) {
        context.startService(new Intent(context, PushService.class).setAction(sdkType).putExtras(data));
    }

    public static String getAppKey() {
        return ConfigStore.getAppKey(null);
    }

    public static boolean getDebugMode() {
        return Logger2.isDebug();
    }

    /** A fresh request id. */
    public static long getNextRid() {
        return PrefStore.nextSequence();
    }

    /** The app's channel, from the manifest's meta-data "channel". */
    public static String getChannel() {
        try {
            Context context = JpushConfig.context;
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Told whether DaemonService is declared; nothing here starts a stopped push service. */
    public static void setCanLaunchedStoppedService(boolean can) {
    }

    public static String getDaemonAction() {
        return DAEMON_ACTION;
    }
}

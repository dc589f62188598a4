package cn.jpush.android;

import android.content.Context;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.JpushConfig;

/**
 * The push SDK's names on the core, and whether it has started.
 */
public final class PushConfig {
    /** The SDK the push core hands this SDK's actions to. */
    public static String sdkType = SdkType.JPUSH.name();
    /** The category of the push SDK's own broadcasts. */
    public static String broadcastCategory = "cn.jpush.android";

    private PushConfig() {
    }

    /** Whether JPushInterface.init has run. */
    public static boolean isReady(Context context) {
        return JpushConfig.context != null;
    }
}

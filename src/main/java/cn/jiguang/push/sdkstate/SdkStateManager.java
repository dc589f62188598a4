package cn.jiguang.push.sdkstate;

import android.content.Context;

/**
 * Started and stopped with push; SdkStateNotifier sends the SDK-state notices itself.
 */
public final class SdkStateManager {
    private static final SdkStateManager instance = new SdkStateManager();

    private SdkStateManager() {
    }

    public static SdkStateManager getInstance() {
        return instance;
    }

    public void init(Context ctx) {
    }

    public static void shutdown() {
    }
}

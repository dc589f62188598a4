package cn.jiguang.push.sdkstate;

import android.content.Context;

/**
 * Keeps the context the SDK-state notices go out from, while push runs.
 */
public final class SdkStateManager {
    private static final SdkStateManager instance = new SdkStateManager();
    static Context context;

    private SdkStateManager() {
    }

    public static SdkStateManager getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        context = ctx;
    }

    public static void shutdown() {
        context = null;
    }
}

package cn.jiguang.push.sdkstate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.jiguang.log.Logger2;

/**
 * Tells the SDKs how the push connection stands: 1 logged in, -1 lost, 19 heartbeat answered.
 */
public final class SdkStateNotifier {
    static final String TAG = "SdkStateNotifier";
    private static final SdkStateNotifier instance = new SdkStateNotifier();
    /** The last state told. */
    public static volatile int state;

    private SdkStateNotifier() {
    }

    public static SdkStateNotifier getInstance() {
        return instance;
    }

    public static void notifyState(Context context, long connection, int newState) {
        state = newState;
        Logger2.debug(TAG, "connection " + connection + " state " + newState);
    }

    /** An SDK's action on the connection (resume, stop); no other SDK listens in this app. */
    public static void dispatchAction(Context context, String action, long connection, Bundle data,
            Handler handler) {
        Logger2.debug(TAG, "action " + action + " on connection " + connection);
    }
}

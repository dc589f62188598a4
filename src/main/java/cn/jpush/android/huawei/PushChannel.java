package cn.jpush.android.huawei;

import android.content.Context;

/**
 * A phone maker's push channel, run beside the push connection. This one has no vendor client:
 * it does nothing and has no registration id.
 */
class PushChannel {

    void start(Context context) {
    }

    void resume(Context context) {
    }

    void clear(Context context) {
    }

    /** The channel's registration id, or null when it comes later or not at all. */
    String fetchRegId(Context context) {
        return null;
    }
}

package cn.jpush.android.huawei;

import android.content.Context;

/**
 * Channel type 2, the HMS push service: it connects its HuaweiPushClient, which asks for the
 * token once connected. The token comes later, so fetchRegId returns null.
 */
final class HuaweiChannel extends PushChannel {
    final HuaweiPushClient client;

    HuaweiChannel(Context context) {
        client = new HuaweiPushClient(context, new PushCallback());
    }

    @Override
    void start(Context context) {
        client.client.connect();
    }

    @Override
    void resume(Context context) {
        client.client.connect();
    }

    @Override
    void clear(Context context) {
        client.client.disconnect();
    }

    @Override
    String fetchRegId(Context context) {
        return client.requestToken();
    }
}

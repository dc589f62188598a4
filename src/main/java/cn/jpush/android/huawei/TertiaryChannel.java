package cn.jpush.android.huawei;

import android.content.Context;

/**
 * Channel type 3. Its vendor's client isn't part of this app, so it is a plain PushChannel.
 */
final class TertiaryChannel extends PushChannel {

    TertiaryChannel(Context context) {
    }
}

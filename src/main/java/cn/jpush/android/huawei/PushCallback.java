package cn.jpush.android.huawei;

import android.app.Activity;

/**
 * What HuaweiPushClient reports back to: the activity that can show HMS's fix for a failed
 * connection, when there is one.
 */
class PushCallback {
    Activity activity;
}

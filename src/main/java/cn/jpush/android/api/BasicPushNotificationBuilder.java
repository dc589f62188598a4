package cn.jpush.android.api;

import android.content.Context;

/**
 * The builder an app configures through the public fields it inherits.
 */
public class BasicPushNotificationBuilder extends DefaultPushNotificationBuilder {
    public BasicPushNotificationBuilder(Context context) {
    }
}

package cn.jpush.android.api;

/**
 * How a push notification is shown: its status bar icon, Notification flags and defaults.
 */
public class DefaultPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;
}

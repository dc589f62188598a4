/*
 * Turns a push message into a map of extras, posts it as a system notification and makes tapping
 * it launch an app's launcher activity with those extras. buildExtras always puts the message id,
 * and puts title, content and app extras only for a NotificationEntity. showNotification reads
 * title and content back from that map, and fillIntent copies the map onto the launch Intent. When
 * no builder is passed, the static JPushInterface.notificationBuilder supplies icon, flags and
 * defaults.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.data.NotificationEntity;
import cn.jpush.android.data.PushEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows push messages as system notifications, each opening the app it is for.
 */
public final class NotificationHelper {
    /**
     * These keys are both map keys and Intent extra names, so a receiver of the launch Intent
     * reads the values under them.
     */
    static final String MESSAGE_ID = "msg_id";
    static final String TITLE = "title";
    static final String CONTENT = "content";
    static final String EXTRAS = "extras";
    static final String NOTIFICATION_ID = "notification_id";

    private NotificationHelper() {
    }

    /** What the notification shows and its open Intent carries. */
    public static Map<String, String> buildExtras(PushEntity message) {
        Map<String, String> extras = new HashMap<String, String>();
        extras.put(MESSAGE_ID, message.messageId);
        // A plain PushEntity yields only the message id, so showNotification then gets null title
        // and content.
        if (message instanceof NotificationEntity) {
            NotificationEntity notification = (NotificationEntity) message;
            extras.put(TITLE, notification.title);
            extras.put(CONTENT, notification.content);
            extras.put(EXTRAS, notification.extras);
        }
        return extras;
    }

    public static void fillIntent(Intent intent, Map<String, String> extras, int notificationId) {
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        // The id is put after the loop, so it replaces any map entry under the same key.
        intent.putExtra(NOTIFICATION_ID, notificationId);
    }

    /** Opens the app the message is for; null when it has no launcher activity. */
    public static Intent buildOpenIntent(Context context, PushEntity message) {
        // Null or empty targetPackage means the message is for this app.
        String packageName = TextUtils.isEmpty(message.targetPackage) ? context.getPackageName() : message.targetPackage;
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Posts the notification of title and content under notificationId, with builder's icon,
     * flags and defaults (null: the one JPushInterface.setDefaultPushNotificationBuilder set).
     * Tapping it opens packageName with the extras.
     */
    public static void showNotification(Context context, Map<String, String> extras, int notificationId,
            DefaultPushNotificationBuilder builder, String packageName, PushEntity message) {
        // Builder may still be null afterwards, and each later use checks for that.
        if (builder == null) {
            builder = JPushInterface.notificationBuilder;
        }
        Notification.Builder notification = new Notification.Builder(context)
                .setContentTitle(extras.get(TITLE))
                .setContentText(extras.get(CONTENT))
                .setSmallIcon(builder != null && builder.statusBarDrawable != 0
                        ? builder.statusBarDrawable : context.getApplicationInfo().icon);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // With no launcher activity there is no content intent, and tapping the notification opens
        // nothing.
        if (open != null) {
            fillIntent(open, extras, notificationId);
            // notificationId doubles as the request code, so each id gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT swaps in the new extras when id 5 is posted twice.
            notification.setContentIntent(PendingIntent.getActivity(context, notificationId, open,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification shown = notification.build();
        if (builder != null) {
            // Flags are ORed to keep those build() set, while defaults are replaced outright.
            shown.flags |= builder.notificationFlags;
            shown.defaults = builder.notificationDefaults;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, shown);
    }
}

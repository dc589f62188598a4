/*
 * Shows a push message through NotificationHelper.showNotification with extras built from the same
 * entity and notification id 7. It then reads that notification back from the shadowed
 * NotificationManager to check its auto-cancel and lights flags, its defaults, and the title and
 * text taken from the entity.
 */
package cn.jpush.android.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.data.NotificationEntity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message shown as the app's start set it up: with the App's notification builder.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void showNotificationPostsWithTheAppsBuilder() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationEntity message = new NotificationEntity();
        message.messageId = "m1";
        message.title = "Road works";
        message.content = "Slow down ahead";
        // 7 is the id the notification is posted under and is read back with below.
        NotificationHelper.showNotification(app, NotificationHelper.buildExtras(message), 7, null,
                app.getPackageName(), message);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(7);
        // Masked to the two flags so that any other flags the builder sets do not matter.
        assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS,
                shown.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS));
        // Compared whole: the defaults are exactly sound, vibration and lights, with nothing else
        // set.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, shown.defaults);
        assertEquals("Road works", shadowOf(shown).getContentTitle());
        assertEquals("Slow down ahead", shadowOf(shown).getContentText());
    }
}

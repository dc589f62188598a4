package com.torlarel.sandbox.myapplication;

import static com.torlarel.traffic.safety.TestDevice.await;
import static com.torlarel.traffic.safety.TestDevice.logged;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.torlarel.sandbox.myapplication.http.upload.UploadService;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The accessibility service that reads WeChat notifications aloud, and the upload service.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    static AccessibilityEvent notification(String packageName, String text, long time) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        event.getText().add(text);
        event.setEventTime(time);
        return event;
    }

    static long spoken(String text) {
        return ShadowLog.getLogsForTag("SpeechSynthesizer").stream().filter(item -> item.msg.contains(text)).count();
    }

    @Test
    public void weChatNotificationIsHandedToTheEngineOnceAsWhoSaidWhat() {
        SandboxAccessibilityService service = Robolectric.setupService(SandboxAccessibilityService.class);
        service.onAccessibilityEvent(notification("com.tencent.mm", "老王:到了吗", 1000));
        service.onAccessibilityEvent(notification("com.tencent.mm", "老王:到了吗", 1000));
        assertEquals(1, spoken("老王对您说 到了吗"));
        // The same text later is a new message; a picture is "sent", not "said".
        service.onAccessibilityEvent(notification("com.tencent.mm", "老王:到了吗", 2000));
        service.onAccessibilityEvent(notification("com.tencent.mm", "老王:[图片]", 3000));
        assertEquals(2, spoken("老王对您说 到了吗"));
        assertEquals(1, spoken("老王发了个 [图片]"));
        service.onAccessibilityEvent(notification("com.example.other", "小李:到了吗", 4000));
        assertEquals(0, spoken("小李"));
    }

    @Test
    public void accessibilityServiceStartedRunsInTheForegroundOpeningTheMainScreen() {
        SandboxAccessibilityService service = Robolectric.buildService(SandboxAccessibilityService.class)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void uploadServiceTakesItsArgumentsFromTheStartIntent() throws Exception {
        Intent intent = new Intent()
                .putStringArrayListExtra("filePath", new ArrayList<String>(Arrays.asList("/sdcard/a.jpg")))
                .putExtra("msgId", "m1").putExtra("code", "7");
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
        await(() -> logged("UploadService", "code:7 msgId:m1 | path = [/sdcard/a.jpg]"));
    }
}

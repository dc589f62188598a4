/*
 * Checks the push SDK after the app's start has brought it up, with the local push server set up
 * for each test. The controller's handler thread runs, and PushService is started and, on create,
 * registered with the controller. Debug mode decides whether the SDK's classes write to the log. A
 * "resume" event clears the stopped flag, connectivity and alarm broadcasts reach the SDK, and
 * handler codes 1005 and 7301 run the heartbeat and disconnect steps. The controller is a shared
 * singleton, and tearDown turns debug mode off after each test.
 */
package cn.jiguang.push.core;

import static com.torlarel.traffic.safety.TestDevice.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.push.sdkstate.SdkStateNotifier;
import cn.jiguang.sdkstate.ConnectionHelper;
import cn.jiguang.storage.ConfigStore;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.PushService;
import com.torlarel.traffic.safety.TestDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The push SDK as the app's start brings it up, and the parts that hand it broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class PushStartTest {
    Application app;
    ServiceController controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestDevice.pushServer(app);
        controller = ServiceController.getInstance();
    }

    @After
    public void tearDown() {
        // setDebugMode is static, so it is switched off to keep each test's log count starting
        // from a quiet SDK.
        JPushInterface.setDebugMode(false);
    }

    /** How many lines the push SDK's own classes wrote to the log (their tags are emptied). */
    static int sdkLogLines() {
        return ShadowLog.getLogsForTag("").size();
    }

    @Test
    public void appStartRunsTheControllerAndStartsThePushService() throws Exception {
        // The controller's handler has its own looper thread, already running when the test body
        // starts.
        assertTrue(controller.handler.getLooper().getThread().isAlive());
        List<String> started = new ArrayList<String>();
        // Drains the shadow's queue of started-service intents; null means the queue is empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(PushService.class.getName()));
        // Creating the service is what stores it in the controller's weak reference.
        PushService service = Robolectric.buildService(PushService.class).create().get();
        assertSame(service, controller.serviceRef.get());
    }

    @Test
    public void debugModeLetsThePushLogWrite() {
        int before = sdkLogLines();
        controller.reset();
        // Without debug mode, reset writes nothing under the SDK's tag.
        assertEquals(before, sdkLogLines());
        JPushInterface.setDebugMode(true);
        // The same call after debug mode is on adds lines, so the log switch is the only
        // difference.
        controller.reset();
        assertTrue(sdkLogLines() > before);
    }

    @Test
    public void reportEventResumesStoppedPush() {
        assertFalse(JPushInterface.isPushStopped(app));
        ConfigStore.setPushStopped(app, true);
        assertTrue(JPushInterface.isPushStopped(app));
        // A "resume" event clears the stopped flag that ConfigStore holds.
        controller.reportEvent("resume", new Bundle());
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void networkChangeReachesThePushReceiver() {
        JPushInterface.setDebugMode(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers broadcasts on the main looper, so it is run idle before the log is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Debug mode is on, so the receiver's handling of the broadcast shows up in the log.
        assertTrue(ShadowLog.getLogsForTag("PushReceiver").size() > 0);
    }

    @Test
    public void alarmTickAsksTheControllerForANewConnection() {
        // With no session, the controller's report request drops the pending heartbeat and connects.
        controller.handler.sendEmptyMessageDelayed(1005, 60000L);
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // As above, the alarm broadcast runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.handler.hasMessages(1005));
    }

    @Test
    public void handlerMessagesReachTheControllerMethodsTheyName() throws Exception {
        JPushInterface.setDebugMode(true);
        ServiceController.running = true;
        // 1005: a heartbeat is built and its answer awaited (1022 armed).
        controller.handler.sendEmptyMessage(1005);
        // The handler runs on its own thread, so the test polls for the armed message instead of
        // checking at once.
        await(() -> controller.handler.hasMessages(1022));
        // 7301: the connection is gone.
        ConnectionHelper.sendSessionMessage(Message.obtain(controller.handler, 7301), 5L);
        // State -1 marks the connection as lost, and the controller stops counting itself as
        // running.
        await(() -> SdkStateNotifier.state == -1);
        assertFalse(ServiceController.isRunning());
    }
}

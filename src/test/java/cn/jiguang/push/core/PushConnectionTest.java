package cn.jiguang.push.core;

import static com.torlarel.traffic.safety.TestDevice.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.time.Duration;

import cn.jiguang.push.sdkstate.SdkStateNotifier;
import cn.jiguang.sdkstate.SdkStateReporter;
import cn.jiguang.storage.ConfigStore;
import com.torlarel.traffic.safety.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import pushserver.PushServer;

/**
 * The push connection against the local push server, started by its owner as
 * ServiceController.startConnection starts it (that start itself waits on a network check whose
 * service name is emptied).
 */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {
    Application app;
    ServiceController controller;
    int registers;
    int logins;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestDevice.pushServer(app);
        controller = ServiceController.getInstance();
        SdkStateNotifier.state = 0;
        registers = PushServer.count(0);
        logins = PushServer.count(1);
    }

    void connect() {
        controller.connection = new PushConnection(app, controller.handler);
        controller.connection.start();
    }

    @Test
    public void registersLogsInAndRunsTheLoginHandling() throws Exception {
        connect();
        await(() -> SdkStateNotifier.state == 1);
        assertEquals(registers + 1, PushServer.count(0));
        assertEquals(logins + 1, PushServer.count(1));
        assertTrue(ServiceController.isRunning());
        assertTrue(controller.handler.hasMessages(1005));
        assertTrue(ConfigStore.getSessionId() > 1000);
        // No SDK the state reporter looks for is in this app, so the session is not kept.
        assertFalse(SdkStateReporter.getInstance().hasActiveSdk(app));
        await(() -> PushConnection.connectionHandle.get() == 0L);
    }

    @Test
    public void loginCode102ForgetsTheRegistration() throws Exception {
        PushServer.nextLoginCode = 102;
        connect();
        await(() -> PushServer.count(1) == logins + 1 && PushConnection.connectionHandle.get() == 0L);
        // The new start the code asks for, 100 ms later.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        await(() -> !controller.handler.hasMessages(1003));
        assertEquals("", ConfigStore.getToken(app));
        assertFalse(ServiceController.isRunning());
        assertEquals(0, SdkStateNotifier.state);
    }
}

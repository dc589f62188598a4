package cn.jpush.android.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.huawei.hms.api.HuaweiApiAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The vendor channel as the push core starts it: the HMS one, with the HMS service installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh start of the channel, which is kept for the process.
        ReflectionHelpers.setStaticField(ChannelManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        HuaweiApiAvailability.serviceInstalled = false;
    }

    @Test
    public void theHmsChannelConnectsAndAsksForTheToken() {
        HuaweiApiAvailability.serviceInstalled = true;
        JPushInterface.setDebugMode(true);
        ChannelManager.getInstance().startChannel(app);

        assertEquals(2, ChannelManager.getInstance().getChannelType(app));
        HuaweiChannel channel = ReflectionHelpers.getField(ChannelManager.getInstance(), "channel");
        // The token is only logged: the app's HMS receiver is the one that reports it.
        String token = channel.client.client.token();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(token)));
    }
}

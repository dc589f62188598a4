package cn.jiguang.share.android.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.jiguang.share.android.utils.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The share front's start, as the app's onCreate calls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JShareInterfaceTest {

    @Test
    public void initFillsDeviceInfoFromTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setModel("Pixel 7");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = 1700000000000L;
        // The collector is kept for the process; this test's app starts it afresh.
        DeviceInfo.getInstance().setInit(false);
        JShareInterface.init(app);

        DeviceInfo info = DeviceInfo.getInstance();
        assertEquals("com.torlarel.traffic.safety", info.getPkgname());
        assertEquals("1.0", info.getVersionName());
        assertEquals(1, info.getVersionCode());
        assertEquals("Pixel 7", info.getModel());
        assertEquals(720, info.getWidth());
        assertEquals(1280, info.getHeight());
        assertEquals("1700000000000", info.getInstallTime());
        // No MAC address, IMEI or Android id is readable here, so the kept UUID names the device.
        assertEquals(info.getUuid(), info.getSoleId());
    }
}

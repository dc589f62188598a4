package cn.jiguang.share.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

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

    @Test
    public void initGoesOnWhenTheDeviceIdIsRefusedDespiteThePermission() {
        Application app = RuntimeEnvironment.getApplication();
        // This build hides the permission's name, so it reads as the empty name; the app holds it.
        PackageInfo pkg = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        pkg.requestedPermissions = new String[] {""};
        pkg.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        // A recent Android gives the device id to privileged apps alone.
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setReadPhoneStatePermission(false);
        Context device = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                return phone;
            }
        };
        DeviceInfo.getInstance().setInit(false);
        JShareInterface.init(device);

        assertTrue(DeviceInfo.getInstance().isInit());
        assertEquals("", DeviceInfo.getInstance().getImei());
    }
}

package com.torlarel.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.torlarel.security.bean.IP_MAC;
import com.torlarel.security.database.SecurityDao;
import com.torlarel.security.network.devicescan.DeviceScanner;
import com.torlarel.security.util.DeviceUtil;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import collector.CollectorServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetectionManagerTest {
    Context context;
    WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        CollectorServer.start();
        CollectorServer.received.clear();
        reset(DetectionManager.class, "instance");
        reset(SecurityDao.class, "instance");
        reset(DeviceUtil.class, "instance");
        reset(DeviceUtil.class, "preferences");
        context = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi network lies in the loopback range: 127.0.0.5/29, gateway 127.0.0.1.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = ip(127, 0, 0, 5);
        dhcp.netmask = ip(255, 255, 255, 248);
        dhcp.gateway = ip(127, 0, 0, 1);
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("00:1a:11:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static int ip(int a, int b, int c, int d) {
        return a | b << 8 | c << 16 | d << 24;
    }

    static void arpTable(String... rows) throws Exception {
        File file = File.createTempFile("arp", ".txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write("IP address       HW type     Flags       HW address            Mask     Device\n");
            for (String row : rows) {
                String[] ipMac = row.split(" ");
                out.write(ipMac[0] + "       0x1         0x2         " + ipMac[1] + "     *        wlan0\n");
            }
        }
        DeviceScanner.arpTable = file.getPath();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void scanDevicesFindsSubnetHostsWithTheirMakersAndUploadsThem() throws Exception {
        arpTable("127.0.0.1 00:1a:11:00:00:01", "127.0.0.2 b8:27:eb:00:00:02", "10.9.9.9 00:e0:4c:00:00:09");
        final List<IP_MAC> found = new ArrayList<>();
        final List<IP_MAC> complete = new ArrayList<>();
        DetectionManager.getInstance(context).scanDevices(new DeviceScanListener() {
            @Override
            public void onDeviceFound(IP_MAC ipMac, JSONObject json) {
                found.add(ipMac);
            }

            @Override
            public void onScanComplete(List<IP_MAC> devices, JSONArray json) {
                complete.addAll(devices);
            }
        });
        await(() -> !complete.isEmpty());
        assertEquals(2, found.size());
        IP_MAC pi = complete.get(complete.indexOf(new IP_MAC("127.0.0.2", "B8:27:EB:00:00:02")));
        assertEquals("Raspberry Pi Foundation", pi.mManufacture);
        await(() -> CollectorServer.received.toString().contains("/collect/networkInfo"));
        assertTrue(CollectorServer.received.toString().contains("B8:27:EB:00:00:02"));
    }
}

package com.torlarel.traffic.safety;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import cn.jiguang.push.core.PushConnection;
import cn.jiguang.push.core.ServiceController;
import cn.jiguang.storage.PrefStore;
import cn.jiguang.util.NetworkUtils;
import cn.jpush.android.api.JPushInterface;
import com.torlarel.security.network.devicescan.DeviceScanner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import pushserver.PushServer;

/**
 * The device the tests run the app on: a Wi-Fi network in the loopback range (127.0.0.5/29,
 * gateway 127.0.0.1), so no test sends traffic off this machine, and a fresh start of the
 * security SDK's singletons, which would otherwise keep an earlier test's application.
 */
public final class TestDevice {
    private TestDevice() {
    }

    public static DhcpInfo wifiOnLoopback(Context context) throws Exception {
        for (String name : new String[]{"DetectionManager.instance", "database.SecurityDao.instance",
                "util.DeviceUtil.instance", "util.DeviceUtil.preferences"}) {
            Field field = Class.forName("com.torlarel.security." + name.substring(0, name.lastIndexOf('.')))
                    .getDeclaredField(name.substring(name.lastIndexOf('.') + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = ip(127, 0, 0, 5);
        dhcp.netmask = ip(255, 255, 255, 248);
        dhcp.gateway = ip(127, 0, 0, 1);
        dhcp.dns1 = ip(8, 8, 8, 8);
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("00:1a:11:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A device names its network type; the shadow leaves it null.
        ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(cm).setActiveNetworkInfo(network);
        arpTable("127.0.0.1 00:1a:11:00:00:01", "127.0.0.2 b8:27:eb:00:00:02", "10.9.9.9 00:e0:4c:00:00:09");
        return dhcp;
    }

    /**
     * Points the push SDK at the local push server, as a fresh start of the app's push: the
     * server's address is PrefStore's cached one, and the network is the one last seen with a
     * fresh server config, so no config request goes out.
     */
    public static void pushServer(Context context) throws Exception {
        int port = PushServer.start();
        for (String singleton : new String[]{"cn.jiguang.push.core.ServiceController.instance",
                "cn.jiguang.storage.ConfigStore.instance"}) {
            int dot = singleton.lastIndexOf('.');
            ReflectionHelpers.setStaticField(Class.forName(singleton.substring(0, dot)), singleton.substring(dot + 1), null);
        }
        ReflectionHelpers.setStaticField(ServiceController.class, "running", false);
        PushConnection.connectionHandle.set(0L);
        context.getSharedPreferences(PrefStore.FILE, Context.MODE_PRIVATE).edit()
                .putString("cached_host", "127.0.0.1").putInt("cached_port", port)
                .putString("network_state", NetworkUtils.getNetworkState(context))
                .putLong("server_config_time", System.currentTimeMillis()).commit();
        JPushInterface.init(context);
    }

    public static int ip(int a, int b, int c, int d) {
        return a | b << 8 | c << 16 | d << 24;
    }

    public static void arpTable(String... rows) throws Exception {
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

    /** Runs the main looper until done holds, for up to 20 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}

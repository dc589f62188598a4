/*
 * Robolectric tests that drive demoActivity's buttons against a simulated device and the local
 * collector. Before each test the collector is started and its request list cleared, and only then
 * is the activity built, so even the uploads made while the activity is set up land in this test's
 * list. A test changes one piece of device state, clicks a button, and waits until an exact
 * message appears under the "demoActivity" log tag. Tests that check reporting then wait for the
 * upload path to show up in CollectorServer.received, whose entries have the form "path body".
 */
package com.torlarel.traffic.safety.wxapi;

import static com.torlarel.traffic.safety.TestDevice.arpTable;
import static com.torlarel.traffic.safety.TestDevice.await;
import static com.torlarel.traffic.safety.TestDevice.ip;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.security.sdk.authorize.AuthorizeManager;
import com.torlarel.security.util.DeviceUtil;
import com.torlarel.traffic.safety.R;
import com.torlarel.traffic.safety.TestDevice;

import java.io.File;
import java.util.Arrays;

import collector.CollectorServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Each security check as demoActivity's buttons run it, on a Wi-Fi network in the loopback range
 * (127.0.0.5/29, gateway 127.0.0.1) with the local collector answering.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    Context context;
    WifiManager wifi;
    /**
     * Kept so a test can change the DHCP answer after setup, as the DNS test does with dns1.
     */
    DhcpInfo dhcp;
    demoActivity activity;

    @Before
    public void setUp() throws Exception {
        CollectorServer.start();
        CollectorServer.received.clear();
        context = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        dhcp = TestDevice.wifiOnLoopback(context);
        // setup() runs the activity's create and resume steps here, so the startup uploads can
        // begin before any test method runs.
        activity = Robolectric.buildActivity(demoActivity.class).setup().get();
    }

    boolean logged(String text) {
        // Matches the whole message, not a substring, so each expected text must be written
        // exactly as logged, spaces included.
        return ShadowLog.getLogsForTag("demoActivity").stream().anyMatch(item -> item.msg.equals(text));
    }

    void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
    }

    /**
     * The checks finish asynchronously, so a click alone does not mean the result has been logged;
     * this waits for the expected line.
     */
    void clickAndAwait(int id, String text) throws InterruptedException {
        click(id);
        await(() -> logged(text));
    }

    @Test
    public void wifiScanListsSubnetHostsWithMakersAndUploadsThem() throws Exception {
        clickAndAwait(R.id.bnt_wifiscan,
                "scanFinish: DeviceName:null  ip:127.0.0.2  Mac:B8:27:EB:00:00:02  Manufacture:Raspberry Pi Foundation");
        // The collector's networkFirm reply holds entries only for prefixes that match a
        // manufacturers.txt line, so a prefix with no match is expected to show as
        // Manufacture:null.
        assertTrue(logged("scanOne: DeviceName:null  ip:127.0.0.1  Mac:00:1A:11:00:00:01  Manufacture:null"));
        assertFalse(ShadowLog.getLogsForTag("demoActivity").toString().contains("10.9.9.9"));
        await(() -> CollectorServer.received.toString().contains("/collect/networkInfo"));
        assertTrue(CollectorServer.received.toString().contains("B8:27:EB:00:00:02"));
    }

    @Test
    public void arpSpoofIsFoundRecordedAndReported() throws Exception {
        clickAndAwait(R.id.bnt_arp, "局域网中是否存在ARP攻击：false");
        clickAndAwait(R.id.bnt_attack, "是否存在恶意扫描：false");
        // Another host answers with the gateway's MAC.
        arpTable("127.0.0.1 00:1a:11:00:00:01", "127.0.0.3 00:1a:11:00:00:01");
        clickAndAwait(R.id.bnt_arp, "局域网中是否存在ARP攻击：true");
        clickAndAwait(R.id.bnt_attack, "是否存在恶意扫描：true");
        await(() -> CollectorServer.received.toString().contains("/collect/networkWiretap"));
    }

    @Test
    public void dnsOutsideKnownResolversIsHijack() throws Exception {
        clickAndAwait(R.id.bnt_dns, "无DNS攻击");
        dhcp.dns1 = ip(127, 0, 0, 53);
        clickAndAwait(R.id.bnt_dns, "有DNS攻击");
    }

    @Test
    public void openTwinOfTheConnectedNetworkIsPhishing() throws Exception {
        // Two networks share the SSID "Home": the gateway's WPA2 network and an open network
        // ("[ESS]" only) with another BSSID and a stronger signal of -40 dBm.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:1a:11:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("Home", "00:1a:11:00:00:99", "[ESS]", -40, 2412)));
        // Only having the open twin in range gives the risk message; the stronger verdict expected
        // below needs the connection to be on the twin's BSSID.
        clickAndAwait(R.id.bnt_daioyu, "钓鱼:存在风险");
        WifiInfo onTwin = ShadowWifiInfo.newInstance();
        shadowOf(onTwin).setSSID("Home");
        shadowOf(onTwin).setBSSID("00:1a:11:00:00:99");
        shadowOf(wifi).setConnectionInfo(onTwin);
        clickAndAwait(R.id.bnt_daioyu, "有被钓鱼行为");
    }

    @Test
    public void developerOptionsAreARiskySettingAndReported() throws Exception {
        clickAndAwait(R.id.bnt_isOpenUsb, "是否开启风险开关：false");
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        clickAndAwait(R.id.bnt_isOpenUsb, "是否开启风险开关：true");
        await(() -> CollectorServer.received.toString().contains("/collect/deviceState"));
    }

    @Test
    public void unregisteredCellIsAFakeBaseStation() throws Exception {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator("46000");
        GsmCellLocation cell = new GsmCellLocation();
        // cellCheck looks for the line "mcc mnc lac cid" in cells.txt and answers status "1" when
        // it is missing. LAC 4301 with CID 23181 is expected to be listed, and CID 777 on the same
        // LAC is not.
        cell.setLacAndCid(4301, 23181);
        shadowOf(tm).setCellLocation(cell);
        clickAndAwait(R.id.bnt_GS, "是否伪基站：false");
        cell.setLacAndCid(4301, 777);
        // The same GsmCellLocation object was changed, so it is handed to the shadow again for the
        // new CID to be reported.
        shadowOf(tm).setCellLocation(cell);
        clickAndAwait(R.id.bnt_GS, "是否伪基站：true");
    }

    @Test
    public void hostWithoutSuIsNotRooted() throws Exception {
        clickAndAwait(R.id.bnt_isRoot, "是否root:false");
    }

    @Test
    public void appScanStoresAppsAndTheCollectorsVerdicts() throws Exception {
        File apk = File.createTempFile("trojan", ".apk");
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.trojan";
        pkg.versionName = "1.0";
        // The app under test is given this same signature too, and the test expects zero
        // counterfeit apps.
        pkg.signatures = new Signature[]{new Signature("30820123")};
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        // sourceDir points at a real temporary file, so the scan has an APK path that exists.
        pkg.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(pkg);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = pkg.signatures;
        clickAndAwait(R.id.bnt_scanApp, "App扫描结束...");
        // The collector flags a package only when apps.txt has a line starting with its name, and
        // fills in that line's three numbers as tagCount1 to tagCount3.
        clickAndAwait(R.id.bnt_eyApp, "恶意app信息：1");
        clickAndAwait(R.id.bnt_kyApp, "可疑app信息：1");
        clickAndAwait(R.id.bnt_fmApp, "仿冒app信息：0");
        click(R.id.bnt_allApp);
        // Any total except 0 passes; a count such as 10 does not end in "：0".
        assertTrue(ShadowLog.getLogsForTag("demoActivity").stream().anyMatch(
                item -> item.msg.startsWith("全部app信息：") && !item.msg.endsWith("：0")));
    }

    @Test
    public void startupUploadsFingerprintKeepsTokenAndSendsVersionAndLogs() throws Exception {
        // The collector makes the token as the SHA-1 of "mac|model" in lowercase hex: 20 bytes at
        // two digits each gives 40 characters.
        await(() -> DeviceUtil.getInstance(context).getDeviceToken().length() == 40);
        await(() -> CollectorServer.received.toString().contains("/collect/version"));
        // The trailing space ends the path in the "path body" form, so only the exact /collect/log
        // path matches.
        await(() -> CollectorServer.received.toString().contains("/collect/log "));
    }

    @Test
    public void unknownAppIsRefusedAuthorization() throws Exception {
        // A one-element array lets the listener lambda store its answer. The value stays null
        // until the callback runs.
        final Boolean[] result = new Boolean[1];
        AuthorizeManager.initWithListener(context, authorized -> result[0] = authorized);
        await(() -> result[0] != null);
        assertFalse(result[0]);
        // checkAppId looks up "package secret" in appids.txt and answers code 000003 when it is
        // not there. This checks that the package name was sent in the request.
        assertTrue(CollectorServer.received.toString().contains("com.torlarel.traffic.safety"));
    }
}

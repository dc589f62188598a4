package com.torlarel.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.torlarel.security.bean.AppInfo;
import com.torlarel.security.bean.AppProblemBean;
import com.torlarel.security.bean.DevRes;
import com.torlarel.security.bean.DnsCheckResp;
import com.torlarel.security.bean.GsmCellResp;
import com.torlarel.security.bean.IP_MAC;
import com.torlarel.security.bean.ProblemDaoItem;
import com.torlarel.security.bean.RouterInfo;
import com.torlarel.security.database.SecurityDao;
import com.torlarel.security.network.NetworkUtils;
import com.torlarel.security.network.devicescan.DeviceScanner;
import com.torlarel.security.util.AppInfoUtil;
import com.torlarel.security.util.CellInfoUtil;
import com.torlarel.security.util.DeviceInfo;
import com.torlarel.security.util.DeviceUtil;
import com.torlarel.security.util.HttpUtil;
import com.torlarel.security.util.JsonUtil;
import com.torlarel.security.util.ReportUtils;
import com.torlarel.security.util.RootDetector;
import com.torlarel.security.util.TaskExecutor;
import com.torlarel.security.util.WifiUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the security SDK: runs the device and network checks and sends their results to
 * the collector.
 */
public class DetectionManager {
    static final String COLLECTOR = "https://collector.example/collect/";
    private static DetectionManager instance;
    static Context context;

    final Handler handler = new Handler(Looper.getMainLooper());
    final DeviceScanner deviceScanner;

    private DetectionManager(Context ctx) {
        context = ctx.getApplicationContext();
        deviceScanner = new DeviceScanner(context);
        HttpUtil.init(context);
        new DetectionThread(this).start();
        HttpUtil.postJson(context, COLLECTOR + "version", "{\"sdkVersion\":\"1.0\"}",
                new UpdateCheckCallback(this, context));
        uploadLogs();
    }

    /** Sends the attacks recorded on this device. */
    void uploadLogs() {
        JSONArray logs = new JSONArray();
        try {
            for (ProblemDaoItem item : SecurityDao.getInstance(context).getProblemsByTitle(null)) {
                logs.put(new JSONObject().put("title", item.titleSrc).put("time", item.time)
                        .put("detail", item.detailSrc));
            }
            JSONObject body = new JSONObject().put("mac", NetworkUtils.getMacAddress()).put("logs", logs);
            HttpUtil.postJson(context, COLLECTOR + "log", body.toString(), new LogUploadCallback(this, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The one instance, made on the first call with a context; null before that.
     */
    public static synchronized DetectionManager getInstance(Context ctx) {
        if (instance == null && ctx != null) {
            instance = new DetectionManager(ctx);
        }
        return instance;
    }

    /** Finds the devices on the Wi-Fi network. */
    public void scanDevices(DeviceScanListener listener) throws Exception {
        deviceScanner.start(new DeviceScanCollector(this, listener));
    }

    /** Runs checkArp off the main thread; the callback hears on the main thread. */
    public void detectArpAsync(ResultCallback callback) {
        TaskExecutor.getInstance().execute(new DetectionResultTask(this, callback));
    }

    /**
     * True when another host in the ARP table claims the gateway's MAC. An attack is recorded for
     * this network and reported; a clean check clears the record.
     */
    boolean checkArp() throws Exception {
        String gateway = NetworkUtils.getGatewayIp(context);
        List<IP_MAC> table = DeviceScanner.readArpTable();
        String gatewayMac = null;
        for (IP_MAC entry : table) {
            if (entry.mIp.equals(gateway)) {
                gatewayMac = entry.mMac;
            }
        }
        boolean spoofed = false;
        for (IP_MAC entry : table) {
            spoofed |= gatewayMac != null && !entry.mIp.equals(gateway) && entry.mMac.equals(gatewayMac);
        }
        SecurityDao dao = SecurityDao.getInstance(context);
        String ssid = WifiUtils.getSsid(context);
        if (spoofed) {
            dao.insertProblem(new ProblemDaoItem(2, 1, ssid, 1, System.currentTimeMillis(),
                    gatewayMac, gateway));
            ReportUtils.reportNetworkWiretap(context, 1);
        } else {
            dao.deleteRiskTypeTwo(ssid);
        }
        return spoofed;
    }

    /** Whether an ARP attack stands recorded for the current network. */
    public boolean hasRecordedArpProblem() {
        return !SecurityDao.getInstance(context).getProblemsByTitle(WifiUtils.getSsid(context)).isEmpty();
    }

    /**
     * Asks the collector about the DNS servers in use: 0 none hijacked, 1 unknown, 2 hijacked.
     * Call it off the main thread.
     */
    public int checkDns() throws Exception {
        JSONObject body = new JSONObject();
        body.put("dns1", NetworkUtils.getDns1(context));
        body.put("dns2", NetworkUtils.getDns2(context));
        body.put("gateway", NetworkUtils.getGatewayIp(context));
        DnsCheckResp resp = JsonUtil.fromJson2(post("dnsCheck", body), DnsCheckResp.class);
        int type = Integer.parseInt(resp.data.type);
        if (type == 2) {
            ReportUtils.reportNetworkWiretap(context, 2);
        }
        return type;
    }

    /**
     * Looks for an access point with the connected network's name but other security: 0 none, 1
     * such a twin is near, 2 this device is on the open one of the two.
     */
    public int checkWifiEvilTwin() {
        RouterInfo current = WifiUtils.getConnectionRouterInfo(context);
        if (current == null) {
            return 0;
        }
        int result = 0;
        for (ScanResult scan : WifiUtils.getWifiManager(context).getScanResults()) {
            if (scan.SSID.equals(current.mSsid) && !scan.BSSID.equalsIgnoreCase(current.mMac)
                    && !WifiUtils.getSecurityType(scan.capabilities).equals(current.mSecurity)) {
                result = "unknown".equals(current.mSecurity) ? 2 : 1;
            }
        }
        return result;
    }

    /** True when USB debugging, developer options or unknown sources are on; that is reported. */
    public boolean checkSecuritySettings() {
        boolean risky = DeviceInfo.getAdbStatus(context) == 1
                || DeviceInfo.getDevelopmentSettingsStatus(context) == 1
                || DeviceInfo.getInstallNonMarketAppsStatus(context) == 1;
        if (risky) {
            ReportUtils.reportDeviceState(context, "riskSettings");
        }
        return risky;
    }

    /** Asks the collector whether the serving cell is a known one; call it off the main thread. */
    public boolean checkCellStation() throws Exception {
        JSONObject body = new JSONObject();
        body.put("mcc", CellInfoUtil.getMcc(context));
        body.put("mnc", CellInfoUtil.getMnc(context));
        body.put("lac", CellInfoUtil.getLac(context));
        body.put("cid", CellInfoUtil.getCid(context));
        GsmCellResp resp = JsonUtil.fromJson2(post("cellCheck", body), GsmCellResp.class);
        return "1".equals(resp.data.status);
    }

    public boolean isRooted() {
        return RootDetector.isRooted();
    }

    /**
     * Stores every installed app, then lets the collector mark the fake, malicious and suspicious
     * ones. Call it off the main thread.
     */
    public void scanInstalledApps(AppScanListener listener) {
        SecurityDao dao = SecurityDao.getInstance(context);
        JSONArray apps = new JSONArray();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo pkg : packages) {
            AppInfo info = AppInfoUtil.getAppInfo(context, pkg.packageName);
            if (info == null) {
                continue;
            }
            dao.insertApp(info);
            listener.onAppScanned(info, apps.length());
            try {
                apps.put(new JSONObject().put("packageName", info.getPackageName())
                        .put("appName", info.getAppName()).put("version", info.getVersion())
                        .put("sha1", info.getSha1Apk()).put("csha1", info.getSha1()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            dao.saveAppsFromResponse(post("appCheck", new JSONObject().put("apps", apps)), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onScanFinished();
    }

    public List<AppInfo> getAppInfos() {
        return SecurityDao.getInstance(context).getAllApps();
    }

    /** Fake (仿冒) apps. */
    public List<AppProblemBean> getFakeApps() {
        return SecurityDao.getInstance(context).getFangMaoApps();
    }

    /** Suspicious (可疑) apps. */
    public List<AppProblemBean> getSuspiciousApps() {
        return SecurityDao.getInstance(context).getKeYiApps();
    }

    /** Malicious (恶意) apps. */
    public List<AppProblemBean> getMaliciousApps() {
        return SecurityDao.getInstance(context).getEYiApps();
    }

    /** Sends this device's fingerprint and keeps the token the collector gives for it. */
    void uploadDeviceFingerprint() {
        try {
            JSONObject body = new JSONObject();
            body.put("mac", NetworkUtils.getMacAddress());
            body.put("model", Build.MODEL);
            body.put("manufacturer", Build.MANUFACTURER);
            body.put("sdk", Build.VERSION.SDK_INT);
            body.put("screenWidth", DeviceInfo.getScreenWidth(context));
            DevRes resp = JsonUtil.fromJson2(post("device", body), DevRes.class);
            DeviceUtil.getInstance(context).put("deviceToken", resp.deviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends the devices found on this network. */
    void uploadNetworkInfo(List<IP_MAC> devices, JSONArray jsonDevices, boolean arpAttack) {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceToken", DeviceUtil.getInstance(context).getDeviceToken());
            body.put("ssid", WifiUtils.getSsid(context));
            body.put("mac", WifiUtils.getBssid(context));
            body.put("arpAttack", arpAttack);
            body.put("devices", jsonDevices);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.postJson(context, COLLECTOR + "networkInfo", body.toString(), new ReportCallback(this, context));
    }

    private static String post(String path, JSONObject body) throws IOException {
        String reply = HttpUtil.postSync(context, COLLECTOR + path, body.toString());
        if (reply.isEmpty()) {
            throw new IOException("no reply from " + path);
        }
        return reply;
    }
}

/*
 * Turns each Wi-Fi scan-results broadcast into routers grouped by channel and hands them to a
 * Handler. onReceive reads the WifiManager's scan results and builds a RouterInfo for each result,
 * with a security label, a channel and a signal level from 0 to 4. It puts these into a
 * SparseArray keyed by channel, has sortRouters order each channel's list with
 * RouterStrengthComparator, and sends the map as a message with what 10. Only the two-argument
 * constructor supplies the WifiManager and Handler, so an instance built with the no-argument
 * constructor does nothing when a broadcast arrives.
 */
package com.torlarel.security.network.wifiscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.torlarel.security.bean.RouterInfo;
import com.torlarel.security.bean.RouterList;
import com.torlarel.security.network.NetworkUtils;
import com.torlarel.security.network.RouterStrengthComparator;

import java.util.Collections;
import java.util.List;

public class WiFiBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = WiFiBroadcastReceiver.class.getSimpleName();

    private WifiManager wifiManager;

    private List<ScanResult> scanResults;

    private Handler handler;
    /***
     * 按信道分组的路由器列表
     */
    private SparseArray<RouterList> routersByChannel;
    private RouterStrengthComparator comparator = new RouterStrengthComparator();

    public WiFiBroadcastReceiver() {
    }

    /**
     * For registering from code: reads the scan results from context's WifiManager and posts them
     * to handler.
     */
    public WiFiBroadcastReceiver(Context context, Handler handler) {
        this.wifiManager = NetworkUtils.getWifiManager(context);
        this.handler = handler;
    }

    /**
     * Sorts each channel's list in place and leaves lists of zero or one router as they are. It
     * must run after every result has been bucketed, because it walks whatever map
     * routersByChannel holds at that moment.
     */
    private void sortRouters() {
        for (int i = 0, size = routersByChannel.size(); i < size; i++) {
            int channel = routersByChannel.keyAt(i);
            RouterList routerList = routersByChannel.get(channel);
            /***
             * 排序
             */
            if (routerList.mRouterList.size() > 1) {
                Collections.sort(routerList.mRouterList, comparator);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                // Nothing happens without a wifiManager, as for the instance the manifest creates.
                // A null result list is skipped too.
                if (wifiManager != null) {
                    scanResults = wifiManager.getScanResults();
                    if (scanResults != null) {
                        //系统的扫描结果
                        RouterInfo routerInfo;
                        // A new map is built for every scan, so the map already handed to the
                        // handler is never changed by later broadcasts.
                        routersByChannel = new SparseArray<RouterList>();
                        for (ScanResult result : scanResults) {
                            routerInfo = new RouterInfo();
                            String security = "无";
                            String capabilities = result.capabilities;
                            // WPA is tested before WEP, so capabilities that name both get "WPA";
                            // for example "[WPA2-PSK-CCMP][ESS]" gives "WPA". Empty capabilities,
                            // or mixed case such as "Wpa", keep "无".
                            if (!TextUtils.isEmpty(capabilities)) {
                                if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                                    security = "WPA";
                                } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                                    security = "WEP";
                                } else {
                                    security = "无";
                                }
                            }
                            routerInfo.mSsid = result.SSID;
                            routerInfo.mMac = result.BSSID;
                            routerInfo.mFrequence = result.frequency;
                            routerInfo.mChannel = NetworkUtils.getChannelFromFrequency(result.frequency);
                            // Maps the RSSI in dBm to one of five levels, 0 to 4.
                            routerInfo.mStrength = WifiManager.calculateSignalLevel(result.level, 5);
                            routerInfo.mSecurity = security;
                            // The first router seen on a channel creates that channel's
                            // RouterList, and later routers on the same channel are appended to
                            // it.
                            RouterList routerList = routersByChannel.get(routerInfo.mChannel);
                            if (null != routerList) {
                                routerList.mRouterList.add(routerInfo);
                            } else {
                                routerList = new RouterList();
                                routerList.mRouterList.add(routerInfo);
                                routersByChannel.put(routerInfo.mChannel, routerList);
                            }
                        }
                        /***
                         * 对同信道的路由器进行排序
                         */
                        sortRouters();

                        if (handler != null) {
                            Message msg = handler.obtainMessage(10, routersByChannel);
                            handler.sendMessage(msg);
                        } else {
                            // A receiver that has a WifiManager but no handler throws here instead
                            // of dropping the results without notice.
                            throw new NullPointerException(" WiFiScanHandler is null");
                        }
                    }
                }

            }
        }
    }
}

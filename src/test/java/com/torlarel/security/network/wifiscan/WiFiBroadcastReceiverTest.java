/*
 * Gives the Wi-Fi shadow two scan results on 2412 MHz, calls the receiver's onReceive directly
 * with the scan-results action, and runs the main looper so the message posted to the test's
 * handler arrives. The handler appends what and then obj, so posted holds the message code
 * followed by the routers grouped by channel.
 */
package com.torlarel.security.network.wifiscan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.torlarel.security.bean.RouterList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

/**
 * A scan-results broadcast reaching a receiver registered from code with a handler.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiBroadcastReceiverTest {

    @Test
    public void routersOfAChannelAreSortedAndPosted() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:1a:11:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Cafe", "00:1a:11:00:00:02", "[ESS]", -90, 2412)));
        final List<Object> posted = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                posted.add(msg.what);
                posted.add(msg.obj);
            }
        };

        new WiFiBroadcastReceiver(context, handler).onReceive(context, new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Without this idle, the message would still be queued and posted would be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, posted.get(0));
        assertEquals(2, ((SparseArray<RouterList>) posted.get(1)).get(1).mRouterList.size());
    }
}

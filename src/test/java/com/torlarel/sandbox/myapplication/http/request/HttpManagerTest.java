/*
 * Sends requests through HttpManager using routes added to a freshly cleared ApiRouter. One
 * listener collects every answer in errors, and TestDevice.await waits for the asynchronous ones.
 * setUp puts the device on the loopback Wi-Fi and points the API base at the local update server
 * before each test. The second test uses an EventBus directly and reads what the receiving
 * dispatchers log.
 */
package com.torlarel.sandbox.myapplication.http.request;

import static com.torlarel.traffic.safety.TestDevice.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlarel.sandbox.myapplication.http.api.ApiConstants;
import com.torlarel.sandbox.myapplication.http.api.ApiRouter;
import com.torlarel.sandbox.myapplication.http.client.request.RequestDispatcher;
import com.torlarel.sandbox.myapplication.http.client.request.RequestListener;
import com.torlarel.sandbox.myapplication.http.entity.VersionRq;
import com.torlarel.sandbox.myapplication.http.entity.VersionRs;
import com.torlarel.sandbox.myapplication.http.event.EventBus;
import com.torlarel.traffic.safety.TestDevice;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import update.UpdateServer;

/**
 * The failures a request answers through onError (no network, an error status, no server), and
 * the event bus the request dispatchers listen on.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    Application app;
    /**
     * A copy-on-write list, so additions from whichever thread calls the listener and the test's
     * reads need no locking.
     */
    final List<String> errors = new CopyOnWriteArrayList<String>();
    final RequestListener listener = new RequestListener() {
        public void onError(Object tag, String error) {
            errors.add(tag + " " + error);
        }

        // A success is recorded too, so an unexpected answer still counts towards the two awaited
        // answers and then fails the checks below.
        public void onData(Object tag, InputStream in) {
            errors.add(tag + " answered");
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestDevice.wifiOnLoopback(app);
        ApiConstants.baseUrl = UpdateServer.start();
        // Clearing the singleton keeps routes added by an earlier test out of this one.
        ApiRouter.instance = null;
    }

    @Test
    public void offlineMissingPageAndClosedPortAnswerOnError() throws Exception {
        // Route 1 asks the update server for a file it does not have; route 2 uses port 1 on
        // loopback, where nothing listens.
        ApiRouter.getInstance().addRoute(1, VersionRq.class, ApiConstants.baseUrl + "/download/none.apk", VersionRs.class);
        ApiRouter.getInstance().addRoute(2, VersionRq.class, "http://127.0.0.1:1/api/version", VersionRs.class);
        HttpManager.getInstance().sendRequest(app, 1, new VersionRq(), "POST", listener);
        HttpManager.getInstance().sendRequest(app, 2, new VersionRq(), "GET", listener);
        // Both failures come back asynchronously and in either order, so the checks look for each
        // one rather than by position.
        await(() -> errors.size() == 2);
        assertTrue(errors.contains(ApiConstants.baseUrl + "/download/none.apk HTTP 404"));
        // For the GET, the tag is the URL with the request appended as a query, here the empty
        // JSON object "{}".
        assertTrue(errors.stream().anyMatch(error -> error.startsWith("http://127.0.0.1:1/api/version?{} java.net.ConnectException")));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking both mobile and Wi-Fi as disconnected leaves the manager with no network at all.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        HttpManager.getInstance().sendRequest(app, ApiConstants.versionRequestCode, new VersionRq(), "POST", listener);
        // This is read right after sendRequest, with no wait: the offline failure reaches onError
        // before the call returns, and its tag is the request code rather than a URL.
        assertEquals(ApiConstants.versionRequestCode + " 无法连接网络", errors.get(2));
    }

    @Test
    public void eventBusHandsAnEventToTheOtherDispatchersRegisteredForIt() {
        RequestDispatcher first = new RequestDispatcher(app);
        RequestDispatcher second = new RequestDispatcher(app);
        EventBus bus = new EventBus();
        bus.register(first, "refresh");
        bus.register(second, "refresh");
        // Two dispatchers are registered for "refresh" and "other" has none, yet exactly one log
        // line is expected, so the sender does not hear its own event.
        bus.dispatch(first, "refresh");
        bus.dispatch(first, "other");
        List<ShadowLog.LogItem> heard = ShadowLog.getLogsForTag("RequestDispatcher");
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).msg.startsWith("refresh from "));
    }
}

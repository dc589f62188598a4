/*
 * Opens the web page screen with a URL and the type flag set, then taps share buttons through tap,
 * which clicks and runs the main looper so posted work finishes before the checks. One test leaves
 * every platform's app absent and counts the toasts. The other registers a WeChat share activity
 * in the package manager, checks the send intent it receives, then calls share directly and waits
 * for the listener to report completion. Each test gets a fresh activity from setUp.
 */
package com.torlarel.sandbox.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.wechat.Wechat;
import com.torlarel.traffic.safety.R;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The share bar of the web page screen, with the platforms' apps absent or WeChat installed.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActTest {
    Application app;
    WebAct page;

    @Before
    public void setUp() {
        // FileProvider keeps the storage roots of the first test's app; each test has its own.
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebAct.class).putExtra("url", "http://www.drivesafe.example/free.html")
                .putExtra("type", true);
        page = Robolectric.buildActivity(WebAct.class, intent).setup().get();
    }

    /**
     * Running the main looper after the click lets toasts and activity starts queued by the click
     * happen before the caller asserts.
     */
    void tap(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachShareButtonWithItsAppAbsentToastsNotInstalled() {
        // Each tap adds one toast, four in all; only the last one's text is checked, and no
        // activity may have started, because no app can take any of the four shares.
        for (int id : new int[]{R.id.ly_wechat, R.id.ly_wechat_quan, R.id.ly_qq, R.id.ly_weibo}) {
            tap(id);
        }
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("分享失败 应用未安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareToInstalledWeChatHandsItThePageAndCompletes() throws Exception {
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        // Registers WeChat's image share activity with a send filter for images, so the package
        // manager reports it as installed and able to take an image share.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, filter);
        tap(R.id.ly_wechat);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(weChat, sent.getComponent());
        assertEquals("推荐一个保障行车安全的应用给你", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.drivesafe.example/free.html"));
        // The page image goes out as a content URI under the app's FileProvider authority, not as
        // a file path.
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.torlarel.traffic.safety.share", image.getAuthority());
        // Zero toasts means neither the not-installed message nor any other was shown.
        assertEquals(0, ShadowToast.shownToastCount());

        // A one-element array lets the anonymous listener set the value; it stays null if only
        // onError or onCancel is called.
        final Platform[] completed = new Platform[1];
        page.share(page, Wechat.Name, "t", "x", "http://www.drivesafe.example/free.html", new PlatActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                completed[0] = platform;
            }

            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
            }

            public void onCancel(Platform platform, int action) {
            }
        });
        // Idling runs whatever share queued on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(completed[0] != null);
    }
}

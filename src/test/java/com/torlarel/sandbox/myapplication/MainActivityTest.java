package com.torlarel.sandbox.myapplication;

import static com.torlarel.traffic.safety.TestDevice.await;
import static com.torlarel.traffic.safety.TestDevice.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torlarel.sandbox.myapplication.http.api.ApiConstants;
import com.torlarel.sandbox.myapplication.http.api.ApiRouter;
import com.torlarel.security.DetectionManager;
import com.torlarel.traffic.safety.R;
import com.torlarel.traffic.safety.TestDevice;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import collector.CollectorServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import update.UpdateServer;

/**
 * The main screen as a user uses it, with the update server replacement and the collector
 * answering on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        CollectorServer.start();
        ApiConstants.baseUrl = UpdateServer.start();
        ApiRouter.instance = null;
        app = RuntimeEnvironment.getApplication();
        TestDevice.wifiOnLoopback(app);
    }

    void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** The activities the screen asked for, besides the storage permission request. */
    List<Intent> started() {
        List<Intent> intents = new ArrayList<Intent>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                intents.add(intent);
            }
        }
        return intents;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int drawableOf(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    void enableAccessibilityService() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + SandboxAccessibilityService.class.getName());
    }

    @Test
    public void driveButtonWithServiceOffAsksToTurnItOnInSettings() throws Exception {
        open();
        // The 2-s check finds the service off.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        click(R.id.id_startservice2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals("请允许系统服务", text(root, R.id.dialog_title));
        assertEquals("去开启", text(root, R.id.dialog_ok));
        root.findViewById(R.id.dialog_ok).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().get(0).getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void driveButtonWithServiceOnStaysOffWhileTheEngineRefusesItsLicence() throws Exception {
        enableAccessibilityService();
        open();
        assertTrue(logged("SpeechSynthesizer", "auth MIX refused"));
        ImageButton button = activity.findViewById(R.id.id_startservice2);
        assertEquals(R.drawable.bnt_selector_off, drawableOf(button));
        assertEquals("开启安全行车\n祝您平安出行", text(activity.getWindow().getDecorView(), R.id.tv_message));
        assertFalse(activity.ttsReady);
        click(R.id.id_startservice2);
        assertTrue(logged("SpeechSynthesizer", "行车安全助理正在运行"));
        assertFalse(activity.ttsReady);
    }

    @Test
    public void statusCheckReleasesTheEngineWhenTheServiceGoesOffAndEndsWithTheScreen() throws Exception {
        open();
        ShadowLog.clear();
        activity.activated = true;
        activity.handler.handleMessage(Message.obtain(activity.handler, 2));
        assertTrue(logged("SpeechSynthesizer", "release"));
        assertFalse(activity.activated);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(3000);
        assertFalse(activity.handler.hasMessages(2));
    }

    @Test
    public void grantingStorageCopiesTheSpeechFilesTheFirstCopyCouldNotWrite() throws Exception {
        // Until the grant nothing can be written there; a plain file in the folder's place stands in.
        File dir = new File(Environment.getExternalStorageDirectory(), "baiduTTS");
        assertTrue(dir.createNewFile());
        open();
        assertTrue(dir.delete());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(dir, "temp_license").exists());
    }

    @Test
    public void volumeBarSetsTheMusicVolumeAndFollowsIt() {
        open();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = activity.findViewById(R.id.seekBar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(before + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, bar.getProgress());
    }

    @Test
    public void helpOpensTheGuidePageAndQuestionThePageWithTheShareBar() {
        open();
        click(R.id.tv_help);
        Intent help = started().get(0);
        assertEquals(WebAct.class.getName(), help.getComponent().getClassName());
        WebAct page = Robolectric.buildActivity(WebAct.class, help).setup().get();
        assertEquals("http://203.0.113.9:8002/lead.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.ly_share).getVisibility());
        // A link on the page opens in the same view.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://203.0.113.9:8002/next.html"));
        assertEquals("http://203.0.113.9:8002/next.html", shadowOf(page.webView).getLastLoadedUrl());

        click(R.id.bnt_question);
        page = Robolectric.buildActivity(WebAct.class, started().get(0)).setup().get();
        assertEquals("http://www.drivesafe.example/free.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ly_share).getVisibility());
    }

    @Test
    public void whitelistTipToastsWhenNoSystemScreenCanHelp() {
        open();
        click(R.id.tv_bnt);
        assertEquals("如有锁屏后功能效问题，请自行将应用设置到白名单中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whitelistTipOpensTheBatteryScreenThatTheDeviceHas() {
        Intent screen = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "BatterySettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(screen, info);
        open();
        click(R.id.tv_bnt);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void hiddenPictureStaysHiddenOnTheNextVisit() {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_fu).getVisibility());
        click(R.id.img_fu);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_fu).getVisibility());
        open();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_fu).getVisibility());
    }

    @Test
    public void bluetoothButtonOpensBluetoothSettings() {
        open();
        click(R.id.bnt);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started().get(0).getAction());
    }

    @Test
    public void newerVersionOffersUpdateAndOkDownloadsTheApk() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open();
        await(() -> ShadowDialog.getLatestDialog() != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("行车安全助理最新版本号为1.1,本地版本为1.0。是否更新？", text(root, R.id.dialog_message).trim());
        root.findViewById(R.id.dialog_ok).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "inventory.apk");
        byte[] served = Files.readAllBytes(Paths.get("stubs/update/traffic-safety-1.1.apk"));
        await(() -> apk.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        open();
        await(() -> logged("versionCode", "本地1.1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void stateReceiverLogsOnEachTickUntilTheScreenCloses() throws Exception {
        open();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        await(() -> logged("receiver", "state::false"));
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.broadcastReceiver instanceof SandboxAccessibilityStateReceiver));
    }

    @Test
    public void securityScanRunsTheChecksBehindTheRefusedAuthorization() throws Exception {
        open();
        await(() -> logged("aa", "false"));
        assertNull(activity.securityManager);
        activity.securityManager = DetectionManager.getInstance(activity);
        activity.runSecurityScan();
        for (String line : new String[]{"是否root:false", "局域网中是否存在ARP攻击：false", "无DNS攻击",
                "钓鱼:无风险", "是否存在恶意扫描：false", "App扫描结束...", "scanFinish: DeviceName:null  ip:127.0.0.2"}) {
            await(() -> logged(activity.logTag, line));
        }
    }
}

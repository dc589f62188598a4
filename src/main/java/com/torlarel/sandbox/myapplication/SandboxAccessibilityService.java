/*
 * Accessibility service that reads messaging notifications aloud. onServiceConnected limits events
 * to one package. onAccessibilityEvent turns notification text of the form sender:message into a
 * sentence and speaks it through SpeechSynthesizer.getInstance(). A notification with the same
 * text and event time as the previous one is skipped. onStartCommand puts the service in the
 * foreground with a notification that opens MainActivity.
 */
package com.torlarel.sandbox.myapplication;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Locale;

public class SandboxAccessibilityService extends AccessibilityService implements TextToSpeech.OnInitListener {
    /** 腾讯手机管家包名 */
    private static String securityPackage = "com.tencent.qqpimsecure";

    // 通讯软件关键字：QQ，微信
    String qqKeyword = "QQ";
    String wechatKeyword = "weixin";

    /** 最后一次事件的时间 */
    long lastEventTime = 0;

    /** tts 引擎 */
    TextToSpeech tts;

    /** 最后一次通知内容（文本+时间） */
    private String lastEventKey = "";

    int eventCursor = -1;
    int eventIndex = -1;

    /** TTS库是否可用 */
    boolean ttsReady = false;

    @SuppressLint("LongLogTag")
    @RequiresApi(api = 21)
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.e("SandBoxAccessibilityService", "onAccessibilityEvent...");
        // 通过判断通知的类型，来控制不同类型的通知
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            // Only notification changes from this one package are spoken; other notification
            // events are ignored.
            if (event.getPackageName().equals("com.tencent.mm")) {
                Log.e("mm", "" + event.getText());

                try {// 通知文案：通讯录成员：消息体
                    // The key is the text plus the event time. The same text at a new time is
                    // spoken again, while a repeat of the same event is skipped.
                    if (!lastEventKey.equals(event.getText().toString() + event.getEventTime())) {
                        // Splits on every colon, so "Sender: see you at 5:30" gives "Sender", "
                        // see you at 5" and "30". Text with no colon makes mmNotification[1]
                        // throw; the catch below then skips both the speech and the key update.
                        String[] mmNotification = event.getText().toString().split(":");
                        String auFront = "对您说 ";
                        // When the second part, with spaces removed, equals one of the three
                        // bracketed media markers, the prefix becomes 发了个 instead of 对您说.
                        if (!(mmNotification[1].replace(" ", "").equals("[图片]]")) &&
                                !(mmNotification[1].replace(" ", "").equals("[视频]]"))) {
                            if (mmNotification[1].replace(" ", "").equals("[语音]]"))
                                auFront = "发了个 ";
                        } else auFront = "发了个 ";
                        // The parts are joined back without their colons, so "5" and "30" become
                        // "530".
                        String auInfo = mmNotification[0] + auFront;
                        // 去头
                        for (int i = 1; i < mmNotification.length; i++) {
                            auInfo += mmNotification[i];
                        }
                        // 播报
                        SpeechSynthesizer.getInstance().speak("" + auInfo);
                    }

                    lastEventKey = event.getText().toString() + event.getEventTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.i("SandboxAccessibilityService", "other event : " + event.getEventType() + " .package:" + event.getPackageName()
                    + " .text:" + event.getText());
        }
    }


    @RequiresApi(api = 16)
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /** 销毁服务 */
    @Override
    public void onDestroy() {
        Log.e("SBAccessibilityService", "onDestroy.... ");
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        Log.e("SBAccessibilityService", "onDestroy.... ");
        if (status == TextToSpeech.SUCCESS) {
            // The language is set and ttsReady raised only when init reports SUCCESS.
            tts.setLanguage(Locale.US);
            ttsReady = true;
        }
    }

    /** 服务被中断时提示 */
    @Override
    public void onInterrupt() {
        Toast.makeText(this, "服务被中断啦~", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();

        // 设置服务信息（自定义的接受事件配置）
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // 监听所有事件
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        // 通用反馈
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // 只监听微信
        info.packageNames = new String[]{"com.tencent.mm"};
        // 反馈时间间隔
        info.notificationTimeout = 100;
        // Replaces the service info at connect time: all event types from the one package, generic
        // feedback, and at least 100 ms between events of the same type.
        this.setServiceInfo(info);

    }

    /**
     * 以前台服务的方式运行
     */
    @RequiresApi(api = 16)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w("SBAccessibilityService", "flags:" + "onStartCommand");
        try {
            Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
            Intent nfIntent;
            nfIntent = new Intent(this.getApplicationContext(),
                    Class.forName("com.torlarel.sandbox.myapplication.MainActivity"));

            builder.setContentInfo("补充内容")
                    .setContentText("主内容区")
                    .setContentTitle("通知标题")
                    .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                    .setTicker("新消息")
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(PendingIntent.getActivity(this.getApplicationContext(), 0, nfIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT));


            // Id 1 identifies the foreground notification. FLAG_CANCEL_CURRENT replaces any
            // earlier pending intent with the same request code.
            this.startForeground(1, builder.build());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("ddd", "flags:" + flags);
        // The received flags are replaced by START_STICKY in the call to super. The method returns
        // whatever the super implementation returns.
        return super.onStartCommand(intent, START_STICKY, startId);
    }
}

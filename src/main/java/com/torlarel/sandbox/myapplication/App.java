/*
 * Sets up process-wide services when the application starts. It registers a daemon service with an
 * interval, clears that service's stop flag and starts it. It then initialises push messaging,
 * installs a custom notification builder and initialises the sharing library.
 */
package com.torlarel.sandbox.myapplication;

import android.app.Application;
import android.app.Notification;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.DefaultPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.torlarel.traffic.safety.R;

public class App extends Application{

	 /**
     * <pre>
     * 自定义标准的 Notification Builder
     * </pre>
     *
     * @return PushNotificationBuilder
     */
    private DefaultPushNotificationBuilder buildPushNotificationBuilder() {
        // Pushes shown through this builder use the launcher icon, are dismissed when tapped,
        // flash the light, and use the system's default sound, vibration and lights.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS;  //点击自动消失，闪烁灯光
        builder.notificationDefaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS;  //设置声音 震动 闪烁灯光
        return builder;
    }
	@Override
	public void onCreate() {
		super.onCreate();
		//启动守护服务
		com.xdandroid.hellodaemon.DaemonEnv.initialize(this, TraceServiceImpl.class, 1000*60*6);
        // The interval passed to initialize above is 1000*60*6 = 360000 ms, which is six minutes.
        // The stop flag is cleared before the service is started.
        TraceServiceImpl.shouldStopService = false;
        com.xdandroid.hellodaemon.DaemonEnv.startServiceMayBind(TraceServiceImpl.class);

        JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		// The builder is installed after init, so pushes shown from here on use the flags set in
		// buildPushNotificationBuilder.
		JPushInterface.setDefaultPushNotificationBuilder(buildPushNotificationBuilder());
		JShareInterface.init(this);
	}
}

package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jiguang.push.core.ServiceController;

/**
 * The push service, in the app's process: it hands itself to the ServiceController and passes
 * on what it is started with, or asks for a connection.
 */
public class PushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceController.getInstance().setService(this);
        ServiceController.getInstance().init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            ServiceController.getInstance().handleBroadcast(intent.getExtras());
        } else {
            ServiceController.getInstance().requestConnect();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

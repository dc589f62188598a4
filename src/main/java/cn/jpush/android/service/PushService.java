package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jiguang.push.core.ServiceController;
import cn.jpush.android.PushConfig;
import cn.jpush.android.tagalias.RequestSender;
import cn.jpush.android.tagalias.TagAliasSetter;

/**
 * The push service, in the app's process: it hands itself to the ServiceController and passes
 * on what it is started with, or asks for a connection. The push SDK's actions
 * (JCoreInterface.sendAction) go to TagAliasSetter.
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
        if (intent != null && PushConfig.sdkType.equals(intent.getAction())) {
            TagAliasSetter.handleTagAliasRequest(this, intent.getExtras(), new RequestSender(this));
        } else if (intent != null && intent.getExtras() != null) {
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

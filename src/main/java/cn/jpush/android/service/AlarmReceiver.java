package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.push.core.ServiceController;
import cn.jiguang.util.PushUtils;

/**
 * The keep-alive tick: asks the ServiceController for a heartbeat, then sets the next tick.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceController.getInstance().init(context);
        ServiceController.getInstance().handleReportRequest(intent.getExtras() != null ? intent.getExtras() : new Bundle());
        PushUtils.scheduleAlarm(context.getApplicationContext());
    }
}

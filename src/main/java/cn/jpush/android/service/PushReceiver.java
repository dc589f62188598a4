/*
 * Passes connectivity-change broadcasts to the ServiceController singleton and ignores every other
 * action.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import cn.jiguang.log.Logger2;
import cn.jiguang.push.core.ServiceController;

/**
 * Hands a change of the network to the push ServiceController.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            Logger2.debug("PushReceiver", "network changed");
            // init runs first so the controller has a Context before handling.
            ServiceController.getInstance().init(context);
            // Missing extras become an empty Bundle.
            ServiceController.getInstance().handleBroadcast(intent.getExtras() != null ? intent.getExtras() : new Bundle());
        }
    }
}

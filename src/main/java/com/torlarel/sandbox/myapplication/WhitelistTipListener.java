/*
 * Click handler that calls IntentWrapper.whiteListMatters with the reason "keeping the trace
 * service running". When the returned list is empty, a toast asks the user to add the app to the
 * whitelist by hand.
 */
package com.torlarel.sandbox.myapplication;

import android.view.View;
import android.widget.Toast;

import com.xdandroid.hellodaemon.IntentWrapper;

import java.util.List;

final class WhitelistTipListener implements View.OnClickListener {

    final MainActivity activity;

    WhitelistTipListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<IntentWrapper> list = IntentWrapper.whiteListMatters(activity, "轨迹跟踪服务的持续运行");
        if (list.size() <= 0) {
            Toast.makeText(activity, "如有锁屏后功能效问题，请自行将应用设置到白名单中", Toast.LENGTH_SHORT).show();
        }
    }
}

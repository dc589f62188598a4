/*
 * Shows a splash layout and, after 1500 ms, runs SplashJumpTask through a handler created on the
 * main thread. onDestroy removes all pending callbacks, so a splash that is left early does not
 * jump.
 */
package com.torlarel.sandbox.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.torlarel.traffic.safety.R;

/**
 * 闪屏页
 */
public class SplashActivity extends Activity {

    private Handler handler;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        handler = new Handler();
        handler.postDelayed(new SplashJumpTask(this), 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 用户返回离开时不再跳转
        handler.removeCallbacksAndMessages(null);
    }
}

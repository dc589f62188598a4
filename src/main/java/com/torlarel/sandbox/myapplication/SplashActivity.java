package com.torlarel.sandbox.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.torlarel.traffic.safety.R;

/**
 * 闪屏页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        // Handler() binds to the main looper here; SplashJumpTask runs 1500 ms later.
        new Handler().postDelayed(new SplashJumpTask(this), 1500);
    }
}

package cn.jiguang.share.android.ui;

import android.app.Activity;
import android.content.Context;

/**
 * A screen built in code that runs inside a host Activity: the host sets activity, then calls
 * onCreate, onBackPress and onDestroy.
 */
public class PluginActivity {
    public Activity activity;

    protected Context getContext() {
        return activity;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onBackPress() {
        finish();
    }

    public void finish() {
        activity.finish();
    }
}

package cn.jpush.android.ui;

import android.app.Activity;

/**
 * The rich push page shown as a pop-up window; like PushActivity, only declared.
 */
public class PopWinActivity extends Activity {
}

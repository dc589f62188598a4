package cn.jpush.android.ui;

import android.app.Activity;

/**
 * The rich push page. This app's messages open the app itself (NotificationHelper.buildOpenIntent),
 * so the page is only declared, as PushUtil.checkComponents expects.
 */
public class PushActivity extends Activity {
}

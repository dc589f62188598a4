package cn.jiguang.share.android.ui;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The client of the sign-in page's WebView, told the Activity it runs in.
 */
public class JGWebViewClient extends WebViewClient {
    protected Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

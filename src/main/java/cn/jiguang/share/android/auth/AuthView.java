package cn.jiguang.share.android.auth;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * The sign-in screen's view: a vertical layout holding the WebView of the sign-in page.
 */
public class AuthView extends LinearLayout {
    private final WebView webView;

    public AuthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }
}

package com.torlarel.sandbox.myapplication;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of a page in the same WebView.
 */
class PageWebViewClient extends WebViewClient {
    PageWebViewClient(WebAct activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

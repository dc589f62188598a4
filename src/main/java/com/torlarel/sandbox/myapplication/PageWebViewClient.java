package com.torlarel.sandbox.myapplication;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of a page in the same WebView.
 */
class PageWebViewClient extends WebViewClient {
    final WebAct activity;

    PageWebViewClient(WebAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

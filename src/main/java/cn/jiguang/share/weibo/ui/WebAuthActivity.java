/*
 * Shows the authorization web page under the shared header bar. onCreate configures a WebView
 * taken from AuthView and hands the activity to the JGWebViewClient. It then inserts the header as
 * the first child and loads the helper's authorize URL. onDestroy detaches and destroys the
 * WebView. setWebViewClient, setAuthHelper and setTitleText must be called before onCreate,
 * because the client, the URL and the title are all read there.
 */
package cn.jiguang.share.weibo.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jiguang.share.android.auth.AuthView;
import cn.jiguang.share.android.ui.JGWebViewClient;

public class WebAuthActivity extends AuthBaseActivity {

    private JGWebViewClient webViewClient;

    private WebView webView;

    public void setWebViewClient(JGWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }


    @Override
    public void onCreate() {
        super.onCreate();


        AuthView authView = new AuthView(activity);
        webView = authView.getWebView();
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // JavaScript, DOM storage and web databases are turned on for the page; saved passwords
        // are turned off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(false);

        // The web database lives in a private app directory named by webDataDir, which getDir
        // creates if it is missing.
        String dir = activity.getDir(webDataDir, Context.MODE_PRIVATE).getPath();

        settings.setDatabasePath(dir);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        if (webViewClient != null) {

            // The client gets the activity before it is installed; a null client is passed to
            // setWebViewClient as it is.
            webViewClient.setActivity(activity);
        }

        webView.setWebViewClient(webViewClient);


        // Index 0 puts the header bar before the WebView among AuthView's children.
        authView.addView(createContentView(), 0);

        activity.setContentView(authView);

        // Requires setAuthHelper to have been called before onCreate.
        String authUrl = authHelper.getAuthorizeUrl();

        webView.loadUrl(authUrl);


    }

    @Override
    public void onDestroy() {
        try {
            // If webView is null or has no parent, the resulting exception is swallowed and
            // teardown continues.
            ViewGroup webParent = (ViewGroup) webView.getParent();
            webParent.removeView(webView);
        } catch (Exception ignored) {
        }
        // The view is detached first, then emptied and destroyed; clearing the field lets it be
        // collected.
        if (webView != null) {
            try {
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception ignored) {
            }
            webView = null;
        }
        super.onDestroy();
    }


    private static final String webDataDir;

    // XOR-decodes the obfuscated directory name
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        // Same XOR scheme: index 0 uses key 3 and index 4 uses 67.
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        webDataDir = new String(chars).intern();
    }

}

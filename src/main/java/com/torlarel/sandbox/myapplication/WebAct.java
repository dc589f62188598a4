/*
 * Activity that shows a web page in a WebView and, on request, a bar for sharing a fixed
 * recommendation. onCreate reads the "url" extra and the "type" flag that controls the share bar,
 * makes this activity the click listener for the four share layouts, then configures the WebView
 * and loads the page. WebProgressClient and PageWebViewClient receive the page callbacks. A share
 * click runs through onClick and shareToPlatform to share, which builds the JShare parameters.
 */
package com.torlarel.sandbox.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.torlarel.traffic.safety.R;

/**
 * 加载网页的界面
 */

public class WebAct extends Activity implements View.OnClickListener{
    WebView webView;
    ProgressBar progressBar;
    private String url = "";
    private LinearLayout qqLayout;
    private LinearLayout wechatLayout;
    private LinearLayout wechatMomentsLayout;
    private LinearLayout weiboLayout;
    private LinearLayout shareLayout;

    /**
     * The launcher icon is decoded, saved by FileUtil into the cache directory, and handed over by
     * path. The bitmap is recycled after the share call because ShareParams was given only the
     * path.
     */
    public void share(Context context, String platform, String title, String text, String url, PlatActionListener listener)
    {
        final ShareParams sp = new ShareParams();
        sp.setShareType(3);
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        final Resources res = context.getResources();
        Bitmap image = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        sp.setImagePath(FileUtil.saveBitmap(FileUtil.getCachePath(context), "SarexIcon.jpg", image));
        JShareInterface.share(platform, sp, listener);
        image.recycle();
    }


    public void shareToPlatform(String platform)
    {
        // Every platform receives the same title, text and link, and a ShareListener built with
        // this activity receives the outcome.
        share(this, platform, "推荐一个保障行车安全的应用给你", "行车安全助理：帮你播报微信消息，开车时无需操作手机。安全、方便、拒绝罚单", "http://www.drivesafe.example/free.html", new ShareListener(this));
    }

    @Override
    public void onClick(View view)
    {
        // Clicks on views with any other id fall through with no action.
        switch (view.getId())
        {
            case R.id.ly_wechat:
                shareToPlatform(Wechat.Name);
                break;
            case R.id.ly_wechat_quan:
                shareToPlatform(WechatMoments.Name);
                break;
            case R.id.ly_qq:
                shareToPlatform(QQ.Name);
                break;
            case R.id.ly_weibo:
                shareToPlatform(SinaWeibo.Name);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview);
        shareLayout = (LinearLayout) findViewById(R.id.ly_share);
        Intent intent = getIntent();

        // Without a "url" extra, the share bar keeps its layout default and url stays empty. With
        // one, the bar is visible only when "type" is present and true.
        if(intent.hasExtra("url")){
            url = intent.getStringExtra("url");
            if(intent.hasExtra("type")) {
                if(intent.getBooleanExtra("type",false))
                    shareLayout.setVisibility(View.VISIBLE);
                else
                    shareLayout.setVisibility(View.GONE);
            }else{
                shareLayout.setVisibility(View.GONE);
            }
        }
        webView = (WebView) this.findViewById(R.id.webView);
        qqLayout = (LinearLayout) findViewById(R.id.ly_qq);
        wechatLayout = (LinearLayout) findViewById(R.id.ly_wechat);
        wechatMomentsLayout = (LinearLayout) findViewById(R.id.ly_wechat_quan);
        weiboLayout = (LinearLayout) findViewById(R.id.ly_weibo);

        // Each layout's click comes back to onClick, which maps the view id to one platform.
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatMomentsLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);

        progressBar = (ProgressBar) this.findViewById(R.id.mProgressBar);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebChromeClient(new WebProgressClient(this));

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The database and the app cache share one directory under the app's private files folder.
        String dbPath = getFilesDir().getAbsolutePath()+"/ba/webcache";
        webSettings.setDatabasePath(dbPath);
        webSettings.setAppCachePath(dbPath);
        webSettings.setAppCacheEnabled(true);
        //是否启动WEB界面缩放
        webSettings.setBuiltInZoomControls(false);
        //是否启用javaScript（解析js）
        webSettings.setJavaScriptEnabled(true);
        //是否启用缩放
        webSettings.setSupportZoom(true);
        //是否调整内容大小与屏幕适应
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);

        webView.loadUrl(url);
        webView.setWebViewClient(new PageWebViewClient(this));
    }
}

/*
 * Chrome client that mirrors page-load progress on the activity's progress bar, hiding the bar at
 * 100 and showing it for any lower value.
 */
package com.torlarel.sandbox.myapplication;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebProgressClient extends WebChromeClient {

	final WebAct activity;

	public WebProgressClient(WebAct activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// Only exactly 100 hides the bar, so a new load that reports less than 100 makes it
		// visible again.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		}
}

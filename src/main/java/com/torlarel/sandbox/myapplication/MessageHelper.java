/*
 * Small UI helper for short toasts. Each instance also owns a ToastHandler, which reads this
 * helper's progressDialog and activity fields whenever a message arrives.
 */
package com.torlarel.sandbox.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 提供一些简单对话框和顶部提示的方法
 */
public class MessageHelper {

	public static MessageHelper newInstance() {
		return new MessageHelper();
	}

	/**
	 * 超时时间
	 */
	private final int timeoutMillis = 1000 * 15;
	ProgressDialog progressDialog = null;
	private AlertDialog alertDialog = null;
	Activity activity;

	public void showToast(Context context, String data) {
		
		// Uses the application context, so the toast does not keep a reference to the caller's
		// context.
		Toast.makeText(context.getApplicationContext(), data, Toast.LENGTH_SHORT)
        .show();
		
	}

	public Handler handler = new ToastHandler(this);

	
}

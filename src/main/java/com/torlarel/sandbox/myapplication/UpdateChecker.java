/*
 * Singleton that asks the server for the latest version of this package and passes the outcome to
 * an UpdateHandler. checkUpdate must run first: it stores the activity, the auto-download flag, a
 * fresh UpdateManager and the preferences that the handler reads. The HTTP layer then calls onData
 * with the response body or onError with a message. Each of these wraps its input in a Message for
 * the handler, which chooses between a dialog, a toast and a silent download.
 */
package com.torlarel.sandbox.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.torlarel.sandbox.myapplication.http.client.request.RequestListener;
import com.torlarel.sandbox.myapplication.http.entity.VersionRq;
import com.torlarel.sandbox.myapplication.http.request.HttpManager;
import com.torlarel.sandbox.myapplication.http.api.ApiConstants;
import com.torlarel.sandbox.myapplication.http.api.IoUtils;
import com.torlarel.sandbox.myapplication.logging.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class UpdateChecker implements RequestListener {

	/**
	 * Created on the first getInstance call and reused after that, so its fields carry over from
	 * one check to the next.
	 */
	private static UpdateChecker instance;
	private UpdateChecker() {

	}
	/**
	 * There is one handler per checker, and since the checker is a singleton, every check shares
	 * this handler and its last versionInfo.
	 */
	private UpdateHandler handler = new UpdateHandler(this);
	
	public static UpdateChecker getInstance() {
		if (instance == null)
			instance = new UpdateChecker();
		return instance;
	}

	Context context;
	boolean autoDownload;
	UpdateManager downloader;
	SharedPreferences preferences;
	
	/**
	 * 检查wifi是否连接
	 */
	final boolean isWifiConnected() {
		// Any failure, including a missing connectivity service, is treated as not on Wi-Fi.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				// Only TYPE_WIFI counts; an active mobile or other network returns false.
				return activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	public void checkUpdate(Activity activity, boolean autoDownload) {
		this.context = activity;
		this.autoDownload = autoDownload;
		// A new UpdateManager is made for each check, so the handler and the dialog listeners use
		// the one tied to the latest activity.
		downloader = new UpdateManager(activity);
		VersionRq reqVersion = new VersionRq();
		reqVersion.package_name = activity.getPackageName();
		HttpManager.getInstance().sendRequest(activity,
				ApiConstants.versionRequestCode, reqVersion, "POST", this);
		// The handler reads the "wifi" flag from this "generalSetting" file and writes
		// "isHasUpdate" to it.
		preferences = getPreferences("generalSetting");
	}

	@Override
	public void onError(Object tag, String error) {
		Message msg = handler.obtainMessage();
		msg.obj = error;// 错误信息在这里写
		// UpdateHandler treats 291 as the error code and shows msg.obj as a toast unless
		// auto-download is on.
		msg.what = 291;
		handler.sendMessage(msg);
	}
	
	/**
	 * 封装一个获得SharedPreferences的对象
	 */
	public SharedPreferences getPreferences(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Override
	public void onData(Object tag, InputStream in) throws IOException {
		
		byte[] result=IoUtils.readAllBytes(in);
		// The bytes are decoded with the platform's default charset.
		String res=new String(result);
		LogUtil.debug("CheckUpdate", "res:"+res);
		// UpdateHandler reads the parsed response from this message's data under the key "result".
		Message msg = HttpManager.getInstance().buildMessage(ApiConstants.versionRequestCode, res);
			handler.sendMessage(msg);
	}

}

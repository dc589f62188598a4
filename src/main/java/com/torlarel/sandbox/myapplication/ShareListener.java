/*
 * Receives share results from the share SDK: cancel and completion do nothing, while errors either
 * show a toast on the activity or are logged.
 */
package com.torlarel.sandbox.myapplication;

import android.util.Log;
import android.widget.Toast;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import java.util.HashMap;

final class ShareListener implements PlatActionListener {
	final WebAct activity;

	ShareListener(WebAct activity) {
		this.activity = activity;
	}

	public void onCancel(Platform platform, int action) {

	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> data) {

	}

	public void onError(Platform platform, int action, int errorCode,
			Throwable throwable) {
		// Error code 40009 gets a toast for the user; every other code is only written to the log
		// along with its value.
		if(errorCode==40009){
			Toast.makeText(activity, "\u5206\u4eab\u5931\u8d25 \u5e94\u7528\u672a\u5b89\u88c5", Toast.LENGTH_SHORT).show();
		}else{
		Log.e("ssss", "errorcode::" + errorCode);
		}
	}
}

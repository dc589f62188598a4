/*
 * HTTP callback for the app id check that AuthorizeManager posts: it parses the reply, sets
 * AuthCache.authorized, notifies AuthorizeManager.listener when one is set, and stores the result
 * through AuthCache.write.
 */
package com.security.sdk.authorize;

import android.content.Context;
import android.util.Log;

import com.torlarel.security.bean.BaseResponse;
import com.torlarel.security.util.ToastUtil;
import com.torlarel.security.util.HttpCallback;
import com.torlarel.security.util.JsonUtil;
import com.torlarel.security.util.ResponseUtil;

import okhttp3.Call;
import okhttp3.Response;

class AppIdCallback extends HttpCallback {

	final Context appContext;

	AppIdCallback(Context context,Context appContext) {
		super(context);
		this.appContext = appContext;

	}

	// 请求成功返回的方法
	@Override
	protected void onBusinessSuccess(String content, Call call, Response response) {
		Log.e("aa", ("true::" + content));
		BaseResponse baseResponse;
		baseResponse = JsonUtil.fromJson2(content, BaseResponse.class);

		// Only the code "000000" counts as success; any other code in a successful reply changes
		// neither the flag nor the file and notifies no listener.
		if (baseResponse.code.equals("000000")) {
			AuthCache.authorized = true;
			if (AuthorizeManager.listener != null) {
				AuthorizeManager.listener.onResult(true);
			}
			// Stored as the string "true", the exact value AuthCache.isAuthorized compares
			// against.
			AuthCache.write(true + "");

			Log.e("aa", "true");
		}
	}

	@Override
	protected void onBusinessFailure(String content, Call call, Response response) {
		// On failure the server's message is shown as a toast in appContext, then false is
		// recorded in memory, passed to the listener and written to the file, replacing an earlier
		// true.
		super.onBusinessFailure(content, call, response);
		Log.e("aa", ("true::" + content));
		ToastUtil.show(appContext, ResponseUtil.getMessage(appContext, content));

		AuthCache.authorized = false;
		if (AuthorizeManager.listener != null) {
			AuthorizeManager.listener.onResult(false);
		}
		AuthCache.write("false");
		Log.e("aa", "false");
	}

}

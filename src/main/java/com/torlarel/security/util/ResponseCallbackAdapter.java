/*
 * Bridges the HTTP library's string callback to a ResultHandler: the success body is first passed
 * through ResponseDecoder.decode, then each event (before, success, error, after) goes to the
 * handler's matching method, with onAfter mapped to onFinish. A null handler is allowed, and
 * events are then dropped.
 */
package com.torlarel.security.util;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

class ResponseCallbackAdapter extends StringCallback {
	final ResultHandler callback;

	ResponseCallbackAdapter(ResultHandler callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(String modelResponse, Call call, Response response) {
		// Decoding runs even when callback is null.
		modelResponse = ResponseDecoder.decode(modelResponse);
		if (callback != null)
			callback.onSuccess(modelResponse, call, response);
	}

	@Override
	public void onAfter(String modelResponse, Exception e) {
		if (callback != null)
			callback.onFinish();
	}


	@Override
	public void onBefore(BaseRequest request) {
		if (callback != null)
			callback.onBefore();
	}

	@Override
	public void onError(Call call, Response response, Exception e) {
		if (callback != null)
			callback.onError(e, call, response);
	}
}

package com.torlarel.security;

import android.content.Context;

import com.torlarel.security.util.HttpCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Success replies are ignored. onFinish and onResponse only pass through to HttpCallback, so its
 * behaviour applies unchanged.
 */
class RetryCallback extends HttpCallback {
    final DetectionManager owner;

    RetryCallback(DetectionManager owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(String respText, Call call, Response response) {

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    protected void onResponse(String respText, Call call, Response response) {
        super.onResponse(respText, call, response);
    }
}

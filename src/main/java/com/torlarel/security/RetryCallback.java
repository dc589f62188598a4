package com.torlarel.security;

import android.content.Context;

import com.torlarel.security.util.HttpCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Success replies are ignored. onFinish and onBusinessFailure only pass through to HttpCallback, so its
 * behaviour applies unchanged.
 */
class RetryCallback extends HttpCallback {
    final DetectionManager owner;

    RetryCallback(DetectionManager owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onBusinessSuccess(String respText, Call call, Response response) {

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    protected void onBusinessFailure(String respText, Call call, Response response) {
        super.onBusinessFailure(respText, call, response);
    }
}

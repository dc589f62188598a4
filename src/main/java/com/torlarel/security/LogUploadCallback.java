/*
 * HttpCallback for a DetectionManager owner whose success handler is empty, so successful replies
 * cause no action here and other outcomes follow HttpCallback.
 */
package com.torlarel.security;

import android.content.Context;

import com.torlarel.security.util.HttpCallback;

import okhttp3.Call;
import okhttp3.Response;

class LogUploadCallback extends HttpCallback {
    final DetectionManager owner;

    LogUploadCallback(DetectionManager owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onBusinessSuccess(String respText, Call call, Response response) {

    }
}

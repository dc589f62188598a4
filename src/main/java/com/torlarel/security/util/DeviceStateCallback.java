/*
 * Callback attached to device-state reports; its business-success hook receives the response and
 * ignores it.
 */
package com.torlarel.security.util;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Response;

class DeviceStateCallback extends HttpCallback {

    DeviceStateCallback(Context context) {
        super(context);
    }

    @Override
    protected void onBusinessSuccess(String response, Call call, Response result) {

    }
}

/*
 * A base ResultHandler that sorts a raw response body into business success or business failure.
 * onSuccess parses the body as a BaseResponse and calls onBusinessSuccess only when
 * ResponseUtil.isSuccess accepts its code, which means exactly "000000". Subclasses must implement
 * onBusinessSuccess and may override the other hooks, which do nothing here.
 */
package com.torlarel.security.util;

import android.content.Context;

import com.torlarel.security.bean.BaseResponse;

import okhttp3.Call;
import okhttp3.Response;

public abstract class HttpCallback implements ResultHandler {

    Context context;

    public HttpCallback(Context context){
        this.context=context;
    }

    @Override
    public void onBefore() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e, Call call, Response response) {

    }

    protected void onBusinessFailure(String content, Call call, Response response) {

    }

    protected abstract void onBusinessSuccess(String content, Call call, Response response);

    @Override
    public void onSuccess(String content, Call call, Response response) {

        // A missing or empty code, a code that is not accepted, and any parse or null failure all
        // end in onBusinessFailure with the raw content.
        try {
            BaseResponse baseResponse = JsonUtil.fromJson2(content, BaseResponse.class);
            if (baseResponse.code == null || baseResponse.code.equals("")) {
                LogUtil.error("Okgo Url->" + response.request().url(), " code is null");
                onBusinessFailure(content, call, response);
                return;
            }
            if (ResponseUtil.isSuccess(context, baseResponse.code)) {
                onBusinessSuccess(content, call, response);
            } else {
                onBusinessFailure(content, call, response);
            }
        } catch (Exception e) {
            onBusinessFailure(content, call, response);
            e.printStackTrace();
        }
    }
}

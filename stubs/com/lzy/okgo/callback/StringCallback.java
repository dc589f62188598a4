/* Stand-in for the OkGo HTTP library (not served by a registry): only what this app calls. */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hooks of one asynchronous request, all called on the main thread: onBefore, then onSuccess or
 * onError, then onAfter.
 */
public abstract class StringCallback {

    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(String body, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(String body, Exception e) {
    }
}

/*
 * Callbacks for an HTTP request: before it starts, on success or error, and when it finishes.
 */
package com.torlarel.security.util;

import okhttp3.Call;
import okhttp3.Response;

public interface ResultHandler {

    void onBefore();

    void onSuccess(String content, Call call, Response response);

    void onError(Exception e, Call call, Response response);

    void onFinish();

}

/*
 * Checks the success code on its own with ResponseUtil, then feeds two JSON replies to an
 * HttpCallback subclass that records, in order, which hook each reply reaches.
 */
package com.torlarel.security.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Test;

/**
 * A collector reply handed to a request's callback.
 */
public class HttpCallbackTest {

    @Test
    public void successCodeReachesTheSuccessHook() {
        assertTrue(ResponseUtil.isSuccess(null, "000000"));
        final StringBuilder hooks = new StringBuilder();
        HttpCallback callback = new HttpCallback(null) {
            @Override
            protected void onBusinessSuccess(String content, Call call, Response response) {
                hooks.append("success ");
            }

            @Override
            protected void onBusinessFailure(String content, Call call, Response response) {
                hooks.append("failure ");
            }
        };
        callback.onSuccess("{\"code\":\"000000\",\"msg\":\"ok\"}", null, null);
        // "000000" reaches onBusinessSuccess and "000003" reaches onBusinessFailure, giving
        // "success failure "; null call and response are enough for this.
        callback.onSuccess("{\"code\":\"000003\",\"msg\":\"app not authorized\"}", null, null);
        assertEquals("success failure ", hooks.toString());
    }
}

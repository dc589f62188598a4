package com.torlarel.sandbox.myapplication.http.client.request;

import java.io.IOException;
import java.io.InputStream;

/**
 * The answer to a request, on the thread that sent it: the reply body, or why there is none.
 */
public interface RequestListener {
    void onError(Object tag, String error);

    void onData(Object tag, InputStream in) throws IOException;
}

/* Stand-in for the OkGo HTTP library (not served by a registry): only what this app calls.
 * The work is done by okhttp. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A POST of a text body. */
public class BaseRequest {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private final String url;
    private Object tag;
    private String body = "";

    public BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Only plain bodies are sent, so a multipart request is not built. */
    public BaseRequest isMultipart(boolean multipart) {
        return this;
    }

    public BaseRequest upString(String body) {
        this.body = body;
        return this;
    }

    private Call newCall() {
        Request request = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(JSON, body)).build();
        return OkGo.getInstance().client().newCall(request);
    }

    /** Sends on this thread, retrying a failed connection up to the retry count. */
    public Response execute() throws IOException {
        IOException last = null;
        for (int i = 0; i <= OkGo.getInstance().retryCount(); i++) {
            try {
                return newCall().execute();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    /** Sends off the calling thread and answers on the main thread. */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(this);
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> {
                    callback.onError(call, null, e);
                    callback.onAfter(null, e);
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String text = response.body().string();
                main.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(text, call, response);
                        callback.onAfter(text, null);
                    } else {
                        IOException e = new IOException("HTTP " + response.code());
                        callback.onError(call, response, e);
                        callback.onAfter(text, e);
                    }
                });
            }
        });
    }
}

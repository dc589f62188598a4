/*
 * Runs HTTP requests on a thread pool: execute wraps the url and body in a RequestTask, whose run
 * calls send on a pool thread. send opens the connection, writes any body, and gives the listener
 * either the reply stream or an error string, so listener callbacks come on a pool thread, not the
 * caller's.
 */
package com.torlarel.sandbox.myapplication.http.client.request;

import android.content.Context;

import com.torlarel.sandbox.myapplication.http.api.ApiConstants;
import com.torlarel.sandbox.myapplication.http.api.NetworkUtils;
import com.torlarel.sandbox.myapplication.http.callback.EventListener;
import com.torlarel.sandbox.myapplication.logging.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests off the main thread: a GET when there is no body, else a POST of the JSON body.
 * The request's url is the tag handed back to the listener.
 */
public class RequestDispatcher implements EventListener {
    private final Context context;
    /**
     * A cached pool reuses idle threads and starts a new one whenever all are busy, so the number
     * of requests running at once has no cap.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public RequestDispatcher(Context context) {
        this.context = context;
    }

    /** request holds the url and the JSON body, null for a GET; returns the queued request. */
    public Object execute(RequestListener listener, String[] request, InputStream stream,
            String requestType, String serverType) {
        // request needs at least two elements, else ArrayIndexOutOfBoundsException; the returned
        // value is the task's Future.
        return executor.submit(new RequestTask(this, listener, request[0], request[1]));
    }

    void send(RequestListener listener, String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = NetworkUtils.openConnection(context, new URL(url));
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty(ApiConstants.languageKey, ApiConstants.defaultLanguage);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any code but 200, even another 2xx such as 204, goes to onError as text like "HTTP
            // 204".
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onError(url, "HTTP " + code);
                return;
            }
            // The stream closes once onData returns, so the listener must read it inside onData;
            // an IOException thrown there also reaches onError, after onData.
            try (InputStream in = connection.getInputStream()) {
                listener.onData(url, in);
            }
        } catch (IOException e) {
            listener.onError(url, e.toString());
        } finally {
            // Runs on every path, including the early return for a non-200 code.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onEvent(Object from, String topic) {
        LogUtil.debug("RequestDispatcher", topic + " from " + from);
    }
}

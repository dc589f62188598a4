/*
 * Carries one request's listener, url and body from execute to a pool thread, where run hands them
 * to the dispatcher's send; a null body means a GET.
 */
package com.torlarel.sandbox.myapplication.http.client.request;

/**
 * One request on the dispatcher's worker.
 */
final class RequestTask implements Runnable {
    final RequestDispatcher dispatcher;
    final RequestListener listener;
    final String url;
    final String body;

    RequestTask(RequestDispatcher dispatcher, RequestListener listener, String url, String body) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.url = url;
        this.body = body;
    }

    @Override
    public void run() {
        dispatcher.send(listener, url, body);
    }
}

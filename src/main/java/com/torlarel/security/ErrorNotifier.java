/*
 * Runnable posted to the manager's handler that passes a check exception to
 * ResultCallback.onError. It is posted only when the callback is non-null.
 */
package com.torlarel.security;

class ErrorNotifier implements Runnable {
    final DetectionResultTask task;
    final Exception error;

    ErrorNotifier(DetectionResultTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.callback.onError(error);
    }
}

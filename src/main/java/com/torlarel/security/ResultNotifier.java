/*
 * Runnable posted to the manager's handler that delivers the ARP check's boolean to
 * ResultCallback.onResult; it is posted only when a callback exists.
 */
package com.torlarel.security;

class ResultNotifier implements Runnable {
    final DetectionResultTask task;
    final boolean result;

    ResultNotifier(DetectionResultTask task, boolean result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onResult(result);
    }
}

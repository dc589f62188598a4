/*
 * Runs the ARP check and posts the outcome to the manager's handler: a ResultNotifier with the
 * boolean on success, or an ErrorNotifier on an exception.
 */
package com.torlarel.security;

class DetectionResultTask implements Runnable {
    final DetectionManager manager;
    final ResultCallback callback;

    DetectionResultTask(DetectionManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            boolean result = manager.checkArp();
            // Without a callback the check still runs and only the posting is skipped. Exceptions
            // are printed either way.
            if (callback != null) {
                manager.handler.post(new ResultNotifier(this, result));
            }
        } catch (Exception e) {
            if (callback != null) {
                manager.handler.post(new ErrorNotifier(this, e));
            }
            e.printStackTrace();
        }
    }
}

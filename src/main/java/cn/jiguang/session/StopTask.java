package cn.jiguang.session;

import android.content.Context;

/**
 * Keeps the page records when an activity pauses.
 */
class StopTask implements Runnable {
    final SessionTracker tracker;
    final Context context;

    StopTask(SessionTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        SessionTracker.savePageRecords(tracker, context);
    }
}

package cn.jiguang.session;

import android.content.Context;

/**
 * Keeps the page records (an activity pauses, a page ends, the open page flushes).
 */
final class StopTask implements Runnable {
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

package cn.jiguang.session;

import android.content.Context;

/**
 * Reports a new session when the resumed or started page starts one.
 */
final class ResumeTask implements Runnable {
    final SessionTracker tracker;
    final Context context;

    ResumeTask(SessionTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        SessionTracker.reportSession(tracker, context);
    }
}

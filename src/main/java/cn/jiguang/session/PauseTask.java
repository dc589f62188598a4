package cn.jiguang.session;

import android.content.Context;

/**
 * Keeps the page records when a page ends.
 */
final class PauseTask extends StopTask {
    PauseTask(SessionTracker tracker, Context context) {
        super(tracker, context);
    }
}

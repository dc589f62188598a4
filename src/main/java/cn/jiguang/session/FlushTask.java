package cn.jiguang.session;

import android.content.Context;

/**
 * Keeps the page records of the open page.
 */
final class FlushTask extends StopTask {
    FlushTask(SessionTracker tracker, Context context) {
        super(tracker, context);
    }
}

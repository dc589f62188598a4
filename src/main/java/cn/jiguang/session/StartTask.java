package cn.jiguang.session;

import android.content.Context;

/**
 * Reports a new session when the started page starts one.
 */
final class StartTask extends ResumeTask {
    StartTask(SessionTracker tracker, Context context) {
        super(tracker, context);
    }
}

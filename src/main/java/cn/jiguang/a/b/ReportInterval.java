package cn.jiguang.a.b;

import android.content.Context;

import cn.jiguang.storage.PrefStore;

/**
 * How long a recorded report tag waits before it may be reported again.
 */
public final class ReportInterval {
    static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private ReportInterval() {
    }

    /** The interval in milliseconds; 0 means never again once recorded. */
    public static long get(Context context) {
        return context.getSharedPreferences(PrefStore.FILE, Context.MODE_PRIVATE).getLong("report_interval_ms", DAY_MS);
    }
}

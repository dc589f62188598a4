package cn.jiguang.analytics.core;

import android.content.Context;

import cn.jiguang.log.Logger2;

/**
 * Analytics reports over push (message 1002); this app has no analytics SDK to report for.
 */
public final class ReportHelper {
    private ReportHelper() {
    }

    public static void report(Context context) {
        Logger2.debug("ReportHelper", "no analytics to report");
    }
}

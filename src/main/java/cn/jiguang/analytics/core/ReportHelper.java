package cn.jiguang.analytics.core;

import android.content.Context;

import cn.jiguang.log.Logger2;

/**
 * Analytics reports over push (message 1002): this app has no analytics SDK to report for; and
 * what follows a report the server took.
 */
public final class ReportHelper {
    private ReportHelper() {
    }

    public static void report(Context context) {
        Logger2.debug("ReportHelper", "no analytics to report");
    }

    public static void onReportSuccess(Context context) {
        Logger2.debug("ReportHelper", "report taken");
    }
}

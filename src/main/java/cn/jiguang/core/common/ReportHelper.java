package cn.jiguang.core.common;

import android.content.Context;

import cn.jiguang.log.Logger2;

/**
 * What follows a report the server took.
 */
public final class ReportHelper {
    private ReportHelper() {
    }

    public static void onReportSuccess(Context context) {
        Logger2.debug("ReportHelper", "report taken");
    }
}

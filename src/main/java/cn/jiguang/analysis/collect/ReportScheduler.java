package cn.jiguang.analysis.collect;

import android.content.Context;

import cn.jiguang.log.Logger2;

/**
 * Would send the analytics collected offline once push logs in; this app collects none.
 */
public final class ReportScheduler {
    private ReportScheduler() {
    }

    public static void onConnected(Context context) {
        Logger2.debug("ReportScheduler", "connected; no analytics are queued");
    }
}

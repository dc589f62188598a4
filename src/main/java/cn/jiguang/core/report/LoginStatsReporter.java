/*
 * Writes one info line per login through Logger2, so it shows only in debug mode; a non-zero
 * failed appends ", failed".
 */
package cn.jiguang.core.report;

import android.content.Context;

import cn.jiguang.log.Logger2;

/**
 * Logs how each login went.
 */
public final class LoginStatsReporter {
    private LoginStatsReporter() {
    }

    public static void report(Context context, int code, long rttMillis, int failed) {
        Logger2.info("LoginStatsReporter", "login code " + code + " in " + rttMillis + " ms" + (failed != 0 ? ", failed" : ""));
    }
}

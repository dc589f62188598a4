package com.brivono;

import android.os.SystemClock;

/**
 * The part's clocks: now() measures intervals, checkTime tells whether a fix is recent.
 */
final class TimeUtil {
    private TimeUtil() {
    }

    /** Milliseconds since boot, so a change of the wall clock moves no interval. */
    static long now() {
        return SystemClock.elapsedRealtime();
    }

    /** True when a fix taken at fixTime (wall-clock milliseconds) is at most 30 s old. */
    static boolean checkTime(long fixTime) {
        long age = System.currentTimeMillis() - fixTime;
        return age >= 0 && age <= 30000;
    }
}

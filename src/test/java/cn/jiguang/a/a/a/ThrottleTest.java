/*
 * Checks that recording a tag stops it from reporting until its interval has passed, with the
 * interval taken from the shared preferences.
 */
package cn.jiguang.a.a.a;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import cn.jiguang.storage.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The report throttle.
 */
@RunWith(RobolectricTestRunner.class)
public class ThrottleTest {

    /**
     * A fresh tag may report, after record it may not, and another tag stays unaffected; then the
     * interval is cut to 20 ms and, after 50 ms, the tag passes again, which needs mayReport to
     * read the preference on each call.
     */
    @Test
    public void aTagRecordedWaitsItsIntervalBeforeReportingAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReportThrottle throttle = ReportThrottle.getInstance();
        assertTrue(throttle.mayReport(app, "cell"));
        throttle.record(app, "cell");
        assertFalse(throttle.mayReport(app, "cell"));
        assertTrue(throttle.mayReport(app, ""));
        app.getSharedPreferences(PrefStore.FILE, Context.MODE_PRIVATE).edit().putLong("report_interval_ms", 20).commit();
        Thread.sleep(50);
        assertTrue(throttle.mayReport(app, "cell"));
    }
}

package com.brivono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * An error of the part goes, off the caller's thread, to ReportHelper's tasks, which log it.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {

    @Test
    public void anErrorIsReportedByTheTaskOnTheWorker() throws Exception {
        ReflectionHelpers.setStaticField(LocationRunner.class, "firstRun", true);
        ErrorReporter.context = RuntimeEnvironment.getApplication();
        ErrorReporter.report(new IllegalStateException("no fix"), "CollectionManager", "timerTaskU run");
        ErrorReporter.worker.submit(() -> { }).get();
        // Task 2 reports on Wi-Fi only; the device is on the mobile network.
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("ReportTask");
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).msg.startsWith("1 "));
        assertTrue(reports.get(0).msg.contains(" CollectionManager.timerTaskU run: java.lang.IllegalStateException: no fix"));
    }
}

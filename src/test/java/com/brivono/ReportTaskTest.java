package com.brivono;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torlarel.traffic.safety.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The report tasks' gate: once a process, and then only with no stored record or a pending one,
 * which it clears; the repair task waits for Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTaskTest {

    @Test
    public void eachTaskPassesOnceAProcessAndTheRepairOnlyOnWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(LocationRunner.class, "firstRun", true);
        ReflectionHelpers.setStaticField(StartupRepairTask.class, "firstRun", true);
        ReportTask runner = ReportHelper.getTask(1);
        assertTrue(runner.runOnce(app));
        assertFalse(runner.runOnce(app));

        new LocalStore(app).saveRecord(new PendingRecord(true));
        ReportTask repair = ReportHelper.getTask(2);
        assertFalse(repair.runOnce(app));
        TestDevice.wifiOnLoopback(app);
        assertTrue(repair.runOnce(app));
        assertFalse(new LocalStore(app).loadRecord().isPending());
        assertFalse(repair.runOnce(app));

        // The next process finds the record done.
        ReflectionHelpers.setStaticField(LocationRunner.class, "firstRun", true);
        assertFalse(runner.runOnce(app));
    }
}

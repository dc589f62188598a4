/*
 * Switches the shared LogManager off, on with init, and off again with toggle, logging once in
 * each state. Only the message written while logging is on may reach the log, under the class's
 * simple name and with the logger's prefix.
 */
package com.torlarel.sandbox.myapplication.logging.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's logging switch: loggers write only while it is on.
 */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void loggersWriteOnlyWhileLoggingIsSwitchedOn() {
        LogSink logger = LoggerFactory.getLogger(LogManagerTest.class);
        if (LogManager.instance.isEnabled()) {
            LogManager.instance.toggle();
        }
        logger.debug("off");
        LogManager.instance.init(null);
        // init turns logging on; toggle then returns true while switching it off.
        assertTrue(LogManager.instance.isEnabled());
        logger.debug("on");
        assertTrue(LogManager.instance.toggle());
        assertFalse(LogManager.instance.isEnabled());
        logger.debug("off again");
        assertEquals(1, ShadowLog.getLogsForTag("LogManagerTest").size());
        assertEquals("newMedia:: on", ShadowLog.getLogsForTag("LogManagerTest").get(0).msg);
    }
}

/*
 * Logs through a java.util.logging child logger named after the class and puts a prefix on each
 * message. debug also writes to Android's log, while error goes only to java logging. Both do
 * nothing while LogManager's switch is off.
 */
package com.torlarel.sandbox.myapplication.logging.core;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class JavaLogger implements LogSink {
    private Logger logger;
    protected StringBuilder messagePrefix;

    public JavaLogger(String name) {
        messagePrefix = new StringBuilder("newMedia:: ");
        logger = LogManager.instance.createChildLogger(name);
    }

    private void logRecord(Level level, String msg) {
        LogRecord record = new CallerLogRecord(level, msg);
        record.setLoggerName(logger.getName());
        logger.log(record);
    }

    private void logRecordWithThrowable(Level level, String msg, Throwable tr) {
        LogRecord record = new CallerLogRecord(level, msg);
        record.setLoggerName(logger.getName());
        record.setThrown(tr);
        logger.log(record);
    }

    public void debug(Object msg) {
        if (LogManager.instance.isEnabled() && isDebugEnabled()) {

            Log.d(logger.getName(), withPrefix(msg.toString()));
            logRecord(Level.FINE, withPrefix(msg.toString()));

        }
    }

    /**
     * Checked at CONFIG. Once LogManager enables logging the root is at ALL, so both CONFIG and
     * FINE pass.
     */
    public boolean isDebugEnabled() {
        return logger.isLoggable(Level.CONFIG);
    }

    public void error(Object msg, Throwable tr) {
        if (LogManager.instance.isEnabled() && isErrorEnabled()) {
            logRecordWithThrowable(Level.SEVERE, withPrefix(msg.toString()), tr);
        }
    }

    public boolean isErrorEnabled() {
        return logger.isLoggable(Level.SEVERE);
    }

    /**
     * Copies the prefix into a new builder, so messagePrefix never grows between calls.
     */
    protected String withPrefix(String m) {
        return new StringBuilder(messagePrefix).append(m).toString();
    }
}

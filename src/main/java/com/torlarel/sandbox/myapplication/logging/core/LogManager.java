/*
 * Holds the one logging switch. Enabling sets the shared root logger to ALL, and disabling sets it
 * to OFF and closes any file handler. Loggers from createChildLogger hang under that root, so the
 * switch reaches every JavaLogger.
 */
package com.torlarel.sandbox.myapplication.logging.core;

import android.content.Context;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogManager {
    public static String logPath = null;
    public static int maxFileSize = 1024 * 1024 * 5;
    public static int maxFileCount = 5;
    public static final LogManager instance = new LogManager();

    /**
     * Volatile, so a toggle on one thread is seen by isEnabled checks on others.
     */
    private volatile boolean enabled;

    private Handler fileHandler; // non-null when log file open

    private Logger rootLogger = Logger.global;

    private LogManager() {
    }

    // Close and remove file handler.
    private void closeFileHandler() {
        if (fileHandler == null) {
            return;
        }

        fileHandler.flush();
        fileHandler.close();

        rootLogger.removeHandler(fileHandler);
        fileHandler = null;
    }

    // No file handler is set up, so this always reports failure.
    private boolean initFileHandler() {
        return false;
    }

    // Initialize Logging subsystem
    public void init(Context context) {
        // Logging starts disabled, so the first init enables it. A second call would turn it off
        // again.
        toggle();
    }

    public Logger createChildLogger(String name) {
        Logger childLogger = Logger.getLogger(name);
        childLogger.setParent(rootLogger);
        return childLogger;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns false when enabling, since no file handler opens, and true when disabling.
     */
    public boolean toggle() {
        boolean newLogState;

        if (enabled) {
            enabled = false;
            rootLogger.setLevel(Level.OFF);
            closeFileHandler();
            newLogState = true;
        } else {
            enabled = true;
            rootLogger.setLevel(Level.ALL);
            newLogState = initFileHandler();
        }

        return newLogState;
    }
}

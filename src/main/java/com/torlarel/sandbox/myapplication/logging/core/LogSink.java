/*
 * The two logging calls that LoggerFactory hands out, implemented by JavaLogger.
 */
package com.torlarel.sandbox.myapplication.logging.core;

public interface LogSink {
    void debug(Object msg);
    void error(Object msg, Throwable tr);
}

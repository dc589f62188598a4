/*
 * Caches one sink per class simple name, so classes sharing a simple name in different packages
 * share one sink and its logger.
 */
package com.torlarel.sandbox.myapplication.logging.core;

import java.util.Hashtable;

public abstract class LoggerFactory {
    protected static final Hashtable<String, LogSink> loggers = new Hashtable<String, LogSink>();

    public static synchronized LogSink getLogger(Class<?> forClass) {
        String name = forClass.getSimpleName();
        LogSink logger = loggers.get(name);

        if (logger == null) {
            logger = new JavaLogger(name);
            loggers.put(name, logger);
        }

        return logger;
    }
}

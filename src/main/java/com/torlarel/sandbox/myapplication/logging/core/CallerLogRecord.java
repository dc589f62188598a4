/*
 * A log record whose source class and method name the code that called JavaLogger, read from the
 * stack when a handler asks for them.
 */
package com.torlarel.sandbox.myapplication.logging.core;

import java.util.logging.Level;
import java.util.logging.LogRecord;

class CallerLogRecord extends LogRecord {
    private boolean callerResolved;

    public CallerLogRecord(Level level, String msg) {
        super(level, msg);
    }

    /**
     * Works only while JavaLogger is still on the stack, that is, during logger.log. Take a stack
     * of resolveCaller, getSourceClassName, handler frames, Logger.log, JavaLogger.logRecord,
     * JavaLogger.debug, Caller.run: the first loop stops at logRecord and the second takes
     * Caller.run. If JavaLogger never appears, nothing is set.
     */
    private void resolveCaller() {
        if (!callerResolved) {
            Throwable stack = new Throwable();
            StackTraceElement[] elements = stack.getStackTrace();
            String callerName = null;
            int i = 0;

            for (; i < elements.length; ++i) {
                callerName = elements[i].getClassName();

                if (callerName.equals(JavaLogger.class.getName())) {
                    break;
                }
            }

            // Skip the logger's own frames and take the first outside caller.
            for (++i; i < elements.length; ++i) {
                if (!elements[i].getClassName().equals(callerName)) {
                    super.setSourceClassName(elements[i].getClassName());
                    super.setSourceMethodName(elements[i].getMethodName());
                    break;
                }
            }
        }
    }

    // Overrides inherited methods
    @Override
    public String getSourceClassName() {
        resolveCaller();
        return super.getSourceClassName();
    }

    // Overrides inherited methods
    @Override
    public String getSourceMethodName() {
        resolveCaller();
        return super.getSourceMethodName();
    }
}

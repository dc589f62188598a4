/*
 * Provides one process-wide thread pool, created lazily on the first getInstance call under the
 * class lock, whose threads come from PriorityThreadFactory.
 */
package com.torlarel.security.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor {
    private static final int cpuCount;
    private static final int corePoolSize;
    private static final int maximumPoolSize;
    private static TaskExecutor instance;

    static {
        cpuCount = Runtime.getRuntime().availableProcessors();
        corePoolSize = cpuCount + 1;
        maximumPoolSize = (2 * cpuCount) + 1;
    }

    /**
     * Core and maximum size are both 1 with an unbounded queue, so tasks run one at a time in
     * submission order and are never rejected for lack of room.
     */
    TaskExecutor() {
        super(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory());
    }

    public static synchronized TaskExecutor getInstance() {
        if (null == instance) {
            instance = new TaskExecutor();
        }
        return instance;
    }

}

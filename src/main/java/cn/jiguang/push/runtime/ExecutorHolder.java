/*
 * Keeps one lazily made single-thread executor, so background jobs run one at a time in the order
 * submitted; reset discards it, and the next getInstance builds a fresh one.
 */
package cn.jiguang.push.runtime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push SDK's worker for short background jobs.
 */
public final class ExecutorHolder {
    private static ExecutorHolder instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ExecutorHolder() {
    }

    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** Drops the worker; the next job gets a new one. */
    public static synchronized void reset() {
        if (instance != null) {
            // shutdown lets queued jobs finish but rejects new ones, so execute on an instance
            // obtained before reset throws RejectedExecutionException.
            instance.executor.shutdown();
            instance = null;
        }
    }

    public static void shutdown(ExecutorService service) {
        if (service != null) {
            service.shutdownNow();
        }
    }
}

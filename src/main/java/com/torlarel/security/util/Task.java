package com.torlarel.security.util;

/**
 * Task interface to be implemented by different tasks
 */
public interface Task {
    /**
     * Runs the task's work; the caller chooses the thread.
     */
    void execute();
}

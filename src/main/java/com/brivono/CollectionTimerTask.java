/*
 * Timer task that resets or triggers collection on a CollectionManager, judging by how much time
 * has passed since the manager's lastTime and by the manager's validator.
 */
package com.brivono;

import java.util.TimerTask;

class CollectionTimerTask extends TimerTask {
    final CollectionManager manager;
    final int mode;

    CollectionTimerTask(CollectionManager collectionManager) {
        this.manager = collectionManager;
        this.mode = 2;
    }

    @Override
    public final void run() {
        try {
            // Lowered priority keeps this background check from competing with other threads.
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            long elapsed = TimeUtil.now() - this.manager.lastTime;
            if (this.manager.isStarted() && this.manager.pendingCount() == 0) {
                this.manager.reset();
            }
            // The checks run in sequence, so a run may reset twice, or reset and then collect;
            // e.g. elapsed 12000 with an accepting validator calls collect(2).
            if (elapsed >= 10000) {
                // A null validator counts as rejecting.
                if (this.manager.validator == null || !this.manager.validator.isValid(this.manager.validationTarget)) {
                    this.manager.reset();
                } else {
                    this.manager.collect(this.mode);
                }
            }
        } catch (Throwable t) {
            // Throwables are reported and swallowed, because an uncaught throwable would end the
            // Timer thread.
            ErrorReporter.report(t, "CollectionManager", "timerTaskU run");
        }
    }
}

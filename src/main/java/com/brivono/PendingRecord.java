package com.brivono;

/**
 * The record LocalStore keeps: whether one-time work is still pending.
 */
final class PendingRecord {
    private boolean pending;

    PendingRecord(boolean pending) {
        this.pending = pending;
    }

    boolean isPending() {
        return this.pending;
    }

    void setPending(boolean pending) {
        this.pending = pending;
    }
}

package com.brivono;

import android.content.Context;

import com.amap.api.location.AMapLocation;

import java.util.Timer;

/**
 * Collects the current fix into the offline cache: its timer checks each second and, 10 s after
 * the last collection or reset, hands validationTarget to the offline writer when the validator
 * accepts it.
 */
final class CollectionManager {
    interface Validator<T> {
        boolean isValid(T target);
    }

    final Timer timer = new Timer("CollectionManager", true);
    final OfflineLocManager offline;
    Validator<AMapLocation> validator;
    volatile AMapLocation validationTarget;
    volatile long lastTime;
    private volatile boolean started;

    CollectionManager(Context context, Validator<AMapLocation> validator) {
        this.offline = new OfflineLocManager(context);
        this.validator = validator;
        this.lastTime = TimeUtil.now();
        this.timer.schedule(new CollectionTimerTask(this), 1000, 1000);
    }

    /** Whether a fix was collected since the last reset. */
    boolean isStarted() {
        return this.started;
    }

    int pendingCount() {
        return this.offline.pendingCount();
    }

    /** Ends the current collection; the next one is due 10 s from now. */
    void reset() {
        this.started = false;
        this.lastTime = TimeUtil.now();
    }

    void collect(int mode) {
        this.started = true;
        this.lastTime = TimeUtil.now();
        this.offline.applyOfflineLocEntity(new LocEntity(this.validationTarget, mode));
    }
}

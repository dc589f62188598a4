package cn.jiguang.core.runtime;

import android.os.PowerManager;

/**
 * The one wake lock the push SDK holds while it handles a broadcast.
 */
public final class WakeLockHolder {
    private static final WakeLockHolder instance = new WakeLockHolder();
    private PowerManager.WakeLock lock;

    private WakeLockHolder() {
    }

    public static WakeLockHolder getInstance() {
        return instance;
    }

    public PowerManager.WakeLock getLock() {
        return lock;
    }

    public void setLock(PowerManager.WakeLock lock) {
        this.lock = lock;
    }
}

package cn.jiguang.core.config;

import cn.jiguang.storage.PrefStore;

public final class CoreConfig {
    private CoreConfig() {
    }

    /** Now by the server's clock, in milliseconds. */
    public static long getTimestamp() {
        return System.currentTimeMillis() + PrefStore.getTimeOffset();
    }
}

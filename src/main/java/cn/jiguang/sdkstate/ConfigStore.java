package cn.jiguang.sdkstate;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.log.Logger2;

/**
 * Hands a message meant for another SDK's process to that SDK; no other SDK runs one here.
 */
public final class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    public static void handleMessage(Context context, String target, Bundle data) {
        Logger2.debug("ConfigStore", "no SDK " + target + " to hand a message to");
    }
}

package cn.jiguang.sdkstate;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.JpushConfig;
import cn.jiguang.storage.ConfigStore;

/**
 * The app key each SDK is set up with. Only push is, under the app key ConfigStore keeps.
 */
public final class SdkSettings {
    private static final SdkSettings instance = new SdkSettings();

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return instance;
    }

    public String getString(String sdkName, String def) {
        String key = SdkType.JPUSH.name().equals(sdkName) ? ConfigStore.getAppKey(JpushConfig.context) : "";
        return key.isEmpty() ? def : key;
    }

    /** Switch 0 lets an SDK stop push; none is set. */
    public boolean isEnabled(int index) {
        return false;
    }
}

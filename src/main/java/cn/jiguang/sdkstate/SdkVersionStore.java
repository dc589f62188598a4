package cn.jiguang.sdkstate;

/**
 * The version ("x.y.z") of each SDK in the app, sent at login. The SDK parts here carry no
 * version, so each reads as absent.
 */
public final class SdkVersionStore {
    private SdkVersionStore() {
    }

    public static void init() {
    }

    public static String getVersion(String sdkName, String def) {
        return def;
    }
}

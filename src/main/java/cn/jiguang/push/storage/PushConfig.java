package cn.jiguang.push.storage;

import cn.jiguang.core.JpushConfig;
import cn.jiguang.storage.ConfigStore;

/**
 * What the server config set for this connection.
 */
public final class PushConfig {
    static int mode;
    static String serverHost;
    static int serverPort;
    static String extra;

    private PushConfig() {
    }

    /** A failed register is tried again (message 1001). */
    public static boolean isRegisterRetryEnabled() {
        return true;
    }

    /** Forgets the registration, so that the next connection registers again. */
    public static void invalidateRegistration() {
        ConfigStore.clearAccount(JpushConfig.context);
    }

    public static void setMode(int value) {
        mode = value;
    }

    public static void setServerAddress(String host, int port) {
        serverHost = host;
        serverPort = port;
    }

    public static void setExtra(String value) {
        extra = value;
    }
}

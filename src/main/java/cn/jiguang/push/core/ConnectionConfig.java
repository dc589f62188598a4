package cn.jiguang.push.core;

/**
 * The app key a fresh registration starts from: none beyond the one ConfigStore keeps.
 */
final class ConnectionConfig {
    static String defaultKey = "";

    private ConnectionConfig() {
    }
}

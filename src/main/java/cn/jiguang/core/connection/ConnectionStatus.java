package cn.jiguang.core.connection;

/**
 * The push connection's state: a = connected, b = disconnected.
 */
public enum ConnectionStatus {
    DEFAULT, a, b
}

/*
 * Splits "host:port" at the last colon and trims both parts, so " h:80 " gives host "h" and port
 * 80.
 */
package cn.jiguang.push.core;

/**
 * A server written as "host:port".
 */
public final class ServerAddress {
    public final String host;
    public final int port;

    public ServerAddress(String entry) {
        int colon = entry.lastIndexOf(':');
        host = entry.substring(0, colon).trim();
        port = Integer.parseInt(entry.substring(colon + 1).trim());
    }
}

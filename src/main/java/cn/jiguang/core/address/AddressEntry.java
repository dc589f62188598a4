/*
 * Holds a host and port pair, set once by the constructor and read through the two getters.
 */
package cn.jiguang.core.address;

/**
 * A known push server.
 */
public final class AddressEntry {
    private final String host;
    private final int port;

    public AddressEntry(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}

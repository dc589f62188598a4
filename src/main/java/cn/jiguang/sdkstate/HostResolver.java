package cn.jiguang.sdkstate;

import java.net.InetAddress;

/**
 * Resolves a host name on its own thread, so that the caller can stop waiting.
 */
final class HostResolver extends Thread {
    private final String host;
    private volatile InetAddress address;

    HostResolver(String host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            address = InetAddress.getByName(host);
        } catch (Exception e) {
            address = null;
        }
    }

    /** The address, or null if it is not resolved (yet). */
    InetAddress getAddress() {
        return address;
    }
}

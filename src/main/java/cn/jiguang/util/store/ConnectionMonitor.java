package cn.jiguang.util.store;

/**
 * Another process's view of the push connection. Only one process runs push here, so there is
 * none, and ConfigStore reads the connection itself.
 */
public final class ConnectionMonitor {
    private ConnectionMonitor() {
    }

    public static Delegate getDelegate() {
        return null;
    }

    public interface Delegate {
        boolean isConnected();
    }
}

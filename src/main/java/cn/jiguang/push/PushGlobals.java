package cn.jiguang.push;

/**
 * Shared state of the push connection, logged with each packet received.
 */
public final class PushGlobals {
    public static int status;

    private PushGlobals() {
    }
}

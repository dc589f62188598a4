package cn.jiguang.util;

/**
 * Where the device id came from; PushUtils keeps the code less one.
 */
public final class StatusCodes {
    public static final int fromStore = 1;
    public static final int fromSettings = 2;
    public static final int fromFile = 3;
    public static final int generated = 4;

    private StatusCodes() {
    }
}

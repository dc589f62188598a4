package cn.jiguang.c;

import cn.jiguang.log.Logger2;

/**
 * The push SDK's log under its short names.
 */
public final class d {
    private d() {
    }

    public static void c(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.warn(tag, msg);
    }
}

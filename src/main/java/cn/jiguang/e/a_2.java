package cn.jiguang.e;

import cn.jiguang.util.PushUtils;

/**
 * The key a report tag is recorded under.
 */
public final class a_2 {
    private a_2() {
    }

    public static String a(String tag) {
        return PushUtils.digestHex(tag);
    }
}

package cn.jpush.android;

import android.content.Context;

import cn.jiguang.api.MultiSpHelper;

/**
 * The push time the app set: the week days, then the start and end hours; empty when push is
 * allowed at any time.
 */
public final class PushTime {
    private PushTime() {
    }

    public static String get(Context context) {
        return MultiSpHelper.getString(context, "push_time", "");
    }
}

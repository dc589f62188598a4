package cn.jiguang.share.android.api;

import android.content.Context;

/**
 * A platform whose share screens the SDK shows itself; its db keeps the signed-in user's name.
 */
public class AbsPlatform {
    private final PlatformDb db;

    public AbsPlatform(Context context, String name) {
        db = new PlatformDb(context.getSharedPreferences("share_" + name, Context.MODE_PRIVATE));
    }

    public PlatformDb getDb() {
        return db;
    }
}

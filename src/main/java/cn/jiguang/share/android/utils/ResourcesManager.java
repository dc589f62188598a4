package cn.jiguang.share.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures the screens built in code read from the app's assets.
 */
public class ResourcesManager {
    /** The drawable of the asset of that name, or null when there is none. */
    public static Drawable getDrawableFromAssest(Context context, String name, boolean unused) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return Drawable.createFromStream(in, name);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}

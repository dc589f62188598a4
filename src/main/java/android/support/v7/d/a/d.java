package android.support.v7.d.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class d {
    private static final WeakHashMap<Context, SparseArray<c>> b_3 = new WeakHashMap<>(0);
    private static final Object c = new Object();
    private static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

    private d() {
    }

    public static ColorStateList a(@NonNull Context context, @ColorRes int resId) {
        if (Build.VERSION.SDK_INT < 23) {
            ColorStateList csl = d(context, resId);
            if (csl != null) {
                return csl;
            }
            ColorStateList csl2 = c(context, resId);
            if (csl2 == null) {
                return ContextCompat.getColorStateList(context, resId);
            }
            e(context, resId, csl2);
            return csl2;
        }
        return context.getColorStateList(resId);
    }

    @Nullable
    public static Drawable b(@NonNull Context context, @DrawableRes int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    @Nullable
    private static ColorStateList c(Context context, int resId) {
        ColorStateList colorStateList = null;
        if (!f(context, resId)) {
            Resources r = context.getResources();
            XmlResourceParser parser = r.getXml(resId);
            try {
                colorStateList = b.a(r, parser, context.getTheme());
            } catch (Exception e) {
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                parser.close();
            }
        }
        return colorStateList;
    }

    private static void e(@NonNull Context context, @ColorRes int resId, @NonNull ColorStateList csl) {
        synchronized (c) {
            SparseArray<c> entries = b_3.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                b_3.put(context, entries);
            }
            entries.append(resId, new c(csl, context.getResources().getConfiguration()));
        }
    }

    @Nullable
    private static ColorStateList d(@NonNull Context context, @ColorRes int resId) {
        synchronized (c) {
            SparseArray<c> entries = b_3.get(context);
            if (!(entries == null || entries.size() <= 0 || entries.get(resId) == null)) {
                if (entries.get(resId).b.equals(context.getResources().getConfiguration())) {
                    ColorStateList colorStateList = entries.get(resId).a;
                    return colorStateList;
                }
                // Cached for another configuration; drop it.
                entries.remove(resId);
            }
            return null;
        }
    }

    private static boolean f(@NonNull Context context, @ColorRes int resId) {
        Resources r = context.getResources();
        TypedValue value = g();
        r.getValue(resId, value, true);
        // Types 28..31 are plain color integers.
        if (value.type < 28 || value.type > 31) {
            return false;
        }
        return true;
    }

    @NonNull
    private static TypedValue g() {
        TypedValue typedValue = a.get();
        if (typedValue != null) {
            return typedValue;
        }
        typedValue = new TypedValue();
        a.set(typedValue);
        return typedValue;
    }
}

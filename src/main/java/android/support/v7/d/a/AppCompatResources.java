/*
 * Resolves color state lists and drawables for a Context. Below API 23, getColorStateList first
 * checks a per-Context cache, then inflates the XML itself through ColorStateListInflaterCompat
 * and caches the result with the configuration it was built under. On API 23 and later it defers
 * to the Context directly. The cache is a weak map from Context to a SparseArray keyed by resource
 * id, guarded by one lock, and a lookup drops an entry once the Context's configuration no longer
 * equals the stored one. Drawables are always delegated to AppCompatDrawableManager.
 */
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

public final class AppCompatResources {
    /**
     * Weak keys let a Context that is no longer referenced elsewhere be collected along with its
     * cached lists; both cache methods touch this map only while holding sColorStateCacheLock.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>> sColorStateCaches = new WeakHashMap<>(0);
    private static final Object sColorStateCacheLock = new Object();
    /**
     * One TypedValue per thread, reused by isColorInt so each check neither allocates nor shares a
     * mutable value across threads.
     */
    private static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();

    private AppCompatResources() {
    }

    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ColorStateList csl = getCachedColorStateList(context, resId);
            if (csl != null) {
                return csl;
            }
            // Null here means the id names a plain color or the XML failed to inflate; either way
            // the ContextCompat fallback resolves it and nothing is cached.
            ColorStateList csl2 = inflateColorStateList(context, resId);
            if (csl2 == null) {
                return ContextCompat.getColorStateList(context, resId);
            }
            addColorStateListToCache(context, resId, csl2);
            return csl2;
        }
        return context.getColorStateList(resId);
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    @Nullable
    private static ColorStateList inflateColorStateList(Context context, int resId) {
        ColorStateList colorStateList = null;
        // A resource that resolves to a color int has no selector XML to parse, so it is left to
        // the fallback.
        if (!isColorInt(context, resId)) {
            Resources r = context.getResources();
            XmlResourceParser parser = r.getXml(resId);
            try {
                colorStateList = ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
            } catch (Exception e) {
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                // Closing in finally releases the parser even when inflation throws.
                parser.close();
            }
        }
        return colorStateList;
    }

    private static void addColorStateListToCache(@NonNull Context context, @ColorRes int resId, @NonNull ColorStateList csl) {
        synchronized (sColorStateCacheLock) {
            SparseArray<ColorStateListCacheEntry> entries = sColorStateCaches.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                sColorStateCaches.put(context, entries);
            }
            // append is cheapest for ids added in increasing order, and it replaces any entry
            // already stored under the same id.
            entries.append(resId, new ColorStateListCacheEntry(csl, context.getResources().getConfiguration()));
        }
    }

    @Nullable
    private static ColorStateList getCachedColorStateList(@NonNull Context context, @ColorRes int resId) {
        synchronized (sColorStateCacheLock) {
            SparseArray<ColorStateListCacheEntry> entries = sColorStateCaches.get(context);
            if (!(entries == null || entries.size() <= 0 || entries.get(resId) == null)) {
                // A stale entry, such as one cached before an orientation or locale change, fails
                // this equals and is removed so the caller inflates again.
                if (entries.get(resId).configuration.equals(context.getResources().getConfiguration())) {
                    return entries.get(resId).value;
                }
                // Cached for another configuration; drop it.
                entries.remove(resId);
            }
            return null;
        }
    }

    private static boolean isColorInt(@NonNull Context context, @ColorRes int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // Passing true resolves references, so an id that aliases a color still reports a color
        // type.
        r.getValue(resId, value, true);
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            return false;
        }
        return true;
    }

    @NonNull
    private static TypedValue getTypedValue() {
        TypedValue typedValue = TL_TYPED_VALUE.get();
        if (typedValue != null) {
            return typedValue;
        }
        typedValue = new TypedValue();
        TL_TYPED_VALUE.set(typedValue);
        return typedValue;
    }
}

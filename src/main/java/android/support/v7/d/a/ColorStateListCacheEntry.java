/*
 * Pairs an inflated ColorStateList with the Configuration it was built under, so a cache lookup
 * can discard it once the configuration differs.
 */
package android.support.v7.d.a;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

class ColorStateListCacheEntry {
    final ColorStateList value;
    final Configuration configuration;

    ColorStateListCacheEntry(@NonNull ColorStateList colorStateList, @NonNull Configuration configuration) {
        this.value = colorStateList;
        this.configuration = configuration;
    }
}

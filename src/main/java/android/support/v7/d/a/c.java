package android.support.v7.d.a;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

class c {
    final ColorStateList a;
    final Configuration b;

    c(@NonNull ColorStateList colorStateList, @NonNull Configuration configuration) {
        this.a = colorStateList;
        this.b = configuration;
    }
}

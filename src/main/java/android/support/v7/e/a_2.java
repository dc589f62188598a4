package android.support.v7.e;

import android.support.annotation.RestrictTo;
import android.view.ViewGroup;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class a_2 {
    public static void a(ViewGroup parent) {
    }
}

/*
 * Shows a long toast with the application context, cancelling the previous toast first so rapid
 * calls do not queue up.
 */
package com.torlarel.security.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    static Toast toast;
    public static void show(Context context, String text) {

        if(toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.show();
    }
}

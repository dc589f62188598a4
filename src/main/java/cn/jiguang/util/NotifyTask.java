package cn.jiguang.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a notice as a toast, on the main thread, where the app has no receiver for a notification.
 */
public final class NotifyTask implements Runnable {
    final Context context;
    final String message;

    public NotifyTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

/* Stand-in for the HelloDaemon keep-alive library's whitelist helper (not served by a registry).
 * whiteListMatters finds the system screens, among those it knows, that this device can open to
 * let the app keep running, shows a dialog for each whose confirm button opens that screen, and
 * returns them; the caller tells the user when there is none. */
package com.xdandroid.hellodaemon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class IntentWrapper {
    final Intent intent;

    IntentWrapper(Intent intent) {
        this.intent = intent;
    }

    /** reason says what the app keeps running for; the dialogs name it. */
    public static List<IntentWrapper> whiteListMatters(final Activity activity, String reason) {
        List<IntentWrapper> matters = new ArrayList<IntentWrapper>();
        Intent[] candidates = {
                new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + activity.getPackageName())),
                new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)};
        for (Intent candidate : candidates) {
            if (activity.getPackageManager().resolveActivity(candidate, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                matters.add(new IntentWrapper(candidate));
            }
        }
        for (final IntentWrapper matter : matters) {
            new AlertDialog.Builder(activity)
                    .setTitle("需要忽略电池优化")
                    .setMessage("为保证" + reason + "，请在接下来的页面中允许应用忽略电池优化。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(matter.intent);
                        }
                    })
                    .show();
        }
        return matters;
    }
}

/* Stand-in for the HelloDaemon keep-alive library's whitelist helper (not served by a registry).
 * whiteListMatters returns the system screens, among those it knows, that this device can open to
 * let the app keep running; the caller tells the user when there is none. */
package com.xdandroid.hellodaemon;

import android.app.Activity;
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

    /** reason says what the app keeps running for; the stand-in shows no screen of its own. */
    public static List<IntentWrapper> whiteListMatters(Activity activity, String reason) {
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
        return matters;
    }
}

/*
 * Registers an activity for an example package whose MAIN filter carries only the LAUNCHER
 * category, then checks that getLauncherActivity returns that activity's class name.
 */
package com.torlarel.security.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An installed app's launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoUtilTest {

    @Test
    public void launcherWithoutTheDefaultCategoryIsFound() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName home = new ComponentName("com.example.maps", "com.example.maps.Home");
        shadowOf(pm).addActivityIfNotPresent(home);
        // CATEGORY_DEFAULT is left out on purpose: lookups that match only default-category
        // activities would miss this launcher activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(home, filter);
        assertEquals("com.example.maps.Home", AppInfoUtil.getLauncherActivity(pm, "com.example.maps"));
    }
}

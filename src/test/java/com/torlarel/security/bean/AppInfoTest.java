/*
 * Gives an AppInfo distinct values for its two hashes and checks that getValues puts each under
 * its own column, so a swap between sha1 and sha1Apk would fail.
 */
package com.torlarel.security.bean;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The apps row built from an app's description.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void rowKeepsTheApkHashApartFromTheCertificateHash() {
        AppInfo info = new AppInfo();
        info.setSha1("5e:8f");
        info.setSha1Apk("a3:c1");
        ContentValues row = info.getValues();
        assertEquals("a3:c1", row.getAsString("sha1Apk"));
        assertEquals("5e:8f", row.getAsString("sha1"));
    }
}

package com.brivono;

import com.amap.api.location.AMapLocation;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example of the location part, not a test (surefire runs it only when it is
 * named): builds an SDK config and reads it back, then puts two GPS fixes through the filter,
 * the second a jump of 40 km in 3 s.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationExample {

    @Test
    public void run() throws Exception {
        LocationConfig config = new LocationConfigBuilder("Map", "key1", "2.1")
                .setPackages(new String[]{"com.example.map"}).build();
        System.out.println("config " + config.getName() + ", key alias " + config.getKeyAlias() + ", mode "
                + config.getMode() + ", packages " + Arrays.toString(config.getPackages()));

        LocationFilter filter = new LocationFilter();
        AMapLocation first = fix(39.90, 116.40, 0);
        AMapLocation jump = fix(39.90, 116.87, 3000);
        System.out.println("fix 1 kept: " + (filter.filterLocation(first) == first));
        System.out.println("fix 2 (" + Math.round(first.distanceTo(jump) / 1000) + " km in 3 s) kept: "
                + (filter.filterLocation(jump) == jump));
    }

    static AMapLocation fix(double latitude, double longitude, long millisLater) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis() + millisLater);
        return fix;
    }
}

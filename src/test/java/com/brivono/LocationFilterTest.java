package com.brivono;

import static org.junit.Assert.assertSame;

import com.amap.api.location.AMapLocation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The filter over GPS fixes: a jump farther than the fixes' speeds and accuracies allow is
 * rejected, a fix half a minute newer is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationFilterTest {

    static AMapLocation gps(double latitude, double longitude, long secondsLater) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(1700000000000L + secondsLater * 1000);
        return fix;
    }

    @Test
    public void aJumpWithinFiveSecondsIsRejectedAndAFixThirtySecondsNewerTaken() {
        LocationFilter filter = new LocationFilter();
        AMapLocation home = gps(39.90, 116.40, 0);
        assertSame(home, filter.filterLocation(home));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        assertSame(home, filter.filterLocation(gps(39.90, 116.90, 3)));
        AMapLocation later = gps(39.90, 116.90, 40);
        assertSame(later, filter.filterLocation(later));
    }
}

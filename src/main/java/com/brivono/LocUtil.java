package com.brivono;

import com.amap.api.location.AMapLocation;
import com.autonavi.aps.amapapi.model.AMapLocationServer;

/**
 * The location filter's clock, validity of fixes and distances between them.
 */
final class LocUtil {
    private LocUtil() {
    }

    static long now() {
        return TimeUtil.now();
    }

    static boolean isValidServer(AMapLocationServer server) {
        return isValidLocation(server);
    }

    /** A fix is valid when it exists and has a position on the globe other than 0,0. */
    static boolean isValidLocation(AMapLocation location) {
        return location != null && Math.abs(location.getLatitude()) <= 90 && Math.abs(location.getLongitude()) <= 180
                && (location.getLatitude() != 0 || location.getLongitude() != 0);
    }

    /** The distance between two fixes in metres. */
    static float distance(AMapLocation from, AMapLocation to) {
        return from.distanceTo(to);
    }
}

package com.brivono;

import com.amap.api.location.AMapLocation;

import java.nio.charset.StandardCharsets;

/**
 * An offline fix record: the collection mode, then the fix's time, latitude, longitude, accuracy
 * and location type, as one line of UTF-8 text.
 */
final class LocEntity {
    final AMapLocation location;
    final int mode;

    LocEntity(AMapLocation location, int mode) {
        this.location = location;
        this.mode = mode;
    }

    byte[] toBytes() {
        return (this.mode + "," + this.location.getTime() + "," + this.location.getLatitude() + ","
                + this.location.getLongitude() + "," + this.location.getAccuracy() + ","
                + this.location.getLocationType() + "\n").getBytes(StandardCharsets.UTF_8);
    }
}

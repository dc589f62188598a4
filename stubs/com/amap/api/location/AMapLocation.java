/*
 * Stand-in for the AMap location SDK's fix class: an android.location.Location that also carries
 * the SDK's location type (1 GPS, 5 Wi-Fi, 6 cell). Only the members the location part calls.
 * The registry serves the SDK, but its AMapLocation keeps the position apart from Location's, so
 * Location.distanceTo, which the filter uses, finds 0 between any two of its fixes.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int locationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getLocationType() {
        return this.locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }
}

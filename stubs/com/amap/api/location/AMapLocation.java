/*
 * Stand-in for the AMap location SDK's fix class (a download-only SDK, not served by a registry):
 * an android.location.Location that also carries the SDK's location type (1 GPS, 5 Wi-Fi,
 * 6 cell). Only the members the location part calls.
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

/*
 * Stand-in for the AMap location SDK's internal fix record (the registry serves the SDK; the
 * AMapLocation stand-in says why it is not used): an AMapLocation with the building id ("" when
 * the fix names no building) and the value c() that the filter compares between fixes (0 unless
 * the SDK sets it). Only the members the location part calls.
 */
package com.autonavi.aps.amapapi.model;

import com.amap.api.location.AMapLocation;

public class AMapLocationServer extends AMapLocation {
    public AMapLocationServer(String provider) {
        super(provider);
    }

    public String getBuildingId() {
        return "";
    }

    public int c() {
        return 0;
    }
}

/*
 * Mutable holder for a fix time, a request time and an AMapLocationServer result. Setters
 * overwrite the values without checks, and nothing here is synchronized.
 */
package com.brivono;

import com.autonavi.aps.amapapi.model.AMapLocationServer;

public final class LocationState {
    private long fixTime = 0;
    private long requestTime = 0;
    /**
     * This stays null until setServer is called, so callers of getServer must handle null.
     */
    private AMapLocationServer server = null;

    public final void setFixTime(long fixTime) {
        this.fixTime = fixTime;
    }

    public final long getFixTime() {
        return this.fixTime;
    }

    public final void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public final long getRequestTime() {
        return this.requestTime;
    }

    public final void setServer(AMapLocationServer server) {
        this.server = server;
    }

    public final AMapLocationServer getServer() {
        return this.server;
    }
}

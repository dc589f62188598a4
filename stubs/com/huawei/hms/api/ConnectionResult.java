/* Stand-in for HMS (com.huawei.hms), the phone maker's device service, which can't be had: only
 * the members the push SDK calls. The outcome of connecting to the service. */
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

/* Stand-in for HMS (com.huawei.hms), the phone maker's device service, which can't be had: only
 * the members the push SDK calls. A result that is already there: the callback hears it at once. */
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}

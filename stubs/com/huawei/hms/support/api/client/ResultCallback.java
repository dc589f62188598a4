/* Stand-in for HMS (com.huawei.hms), the phone maker's device service, which can't be had: only
 * the members the push SDK calls. Hears a PendingResult. */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}

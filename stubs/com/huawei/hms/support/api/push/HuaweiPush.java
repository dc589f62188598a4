/* Stand-in for HMS (com.huawei.hms), the phone maker's device service, which can't be had: only
 * the members the push SDK calls. The push API: getToken gives the connected client's token. */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public final class HuaweiPush {
    /** The API a client is built with. */
    public static final Object PUSH_API = new Object();

    private HuaweiPush() {
    }

    public static final class HuaweiPushApi {
        private HuaweiPushApi() {
        }

        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<TokenResult>(new TokenResult(client.token()));
        }
    }
}

/* Stand-in for HMS (com.huawei.hms), the phone maker's device service, which can't be had: only
 * the members the push SDK calls. The answer to HuaweiPushApi.getToken. */
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final Token token;

    TokenResult(String token) {
        this.token = new Token(token);
    }

    public Token getTokenRes() {
        return token;
    }

    public static final class Token {
        private final String token;

        Token(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}

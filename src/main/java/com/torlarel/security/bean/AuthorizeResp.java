/*
 * Server reply whose data returns appId, channel, packageName and appSecret strings.
 */
package com.torlarel.security.bean;

public class AuthorizeResp extends BaseResponse {

    public AuthorizeData data;

    public static class AuthorizeData{
        public String appId;
        public String channel;
        public String packageName;
        public String appSecret;
    }
}

/*
 * Response whose data payload carries a type code, the checked URL and a message.
 */
package com.torlarel.security.bean;

public class WebUrlCheckResp extends BaseResponse {

    public UrlCheckData data;

    public static class UrlCheckData {
        public int type;
        public String webUrl;
        public String msg;
    }
}

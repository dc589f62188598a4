package com.torlarel.security.bean;

/**
 * URL check response holding type, the checked webUrl and msg.
 */
public class WebUrlCheckResp extends BaseResponse {

    public D data;

    public static class D {
        public int type;
        public String webUrl;
        public String msg;
    }
}

/*
 * Server reply whose data carries a type and a title string.
 */
package com.torlarel.security.bean;

public class DnsCheckResp extends BaseResponse {


    public DnsData data;

    public static class DnsData {
        public String type;
        public String title;
    }
}

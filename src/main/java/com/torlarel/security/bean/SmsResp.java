/*
 * Response whose data payload carries a single SMS code string.
 */
package com.torlarel.security.bean;

public class SmsResp extends BaseResponse {

    public SmsData data;

    public static class SmsData {
        public String smsCode;
    }
}

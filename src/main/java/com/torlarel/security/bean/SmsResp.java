package com.torlarel.security.bean;

/**
 * Server response whose payload sits in data.smsCode.
 */
public class SmsResp extends BaseResponse {

    public D data;

    public static class D {
        public String smsCode;
    }
}

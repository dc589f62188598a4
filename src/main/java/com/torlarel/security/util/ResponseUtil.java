package com.torlarel.security.util;

import android.content.Context;

import com.torlarel.security.bean.BaseResponse;

public class ResponseUtil {

    /**
     * Returns true only for the code "000000". A null errcode throws NullPointerException.
     */
    public static boolean isSuccess(Context context, String errcode) {
        return errcode.equals("000000");
    }

    /**
     * 从返回的JSON中取出msg，为空时返回空串
     */
    public static String getMessage(Context context, String json) {
        // Every code returns msg, or "" when msg is absent, also when the body has no code.
        BaseResponse info = JsonUtil.fromJson2(json, BaseResponse.class);
        String code = info == null || info.code == null ? "" : info.code;
        String message = "";
        try {
            message = info.msg == null ? "" : info.msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (code) {
            case "000001":
            case "000002":
            case "000003":
            case "000004":
            case "000005":
            case "000006":
            case "000007":
            case "000008":
                return message;
            default:
                return message;
        }
    }

}

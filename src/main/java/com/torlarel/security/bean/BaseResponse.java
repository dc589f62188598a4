package com.torlarel.security.bean;

/**
 * Common part of every collector reply: code "000000" means success, msg says why otherwise.
 */
public class BaseResponse {
    public String code;
    public String msg;
}

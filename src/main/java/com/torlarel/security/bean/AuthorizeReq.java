/*
 * Holds string constants for building the app-id check request.
 */
package com.torlarel.security.bean;

public class AuthorizeReq {
    public static final String HOST = "https://api.example/";
    private static final String _API_PATH = "api/";
    private static final String _PATH = "collect/";
    /**
     * Joins HOST with collect/ and checkAppId; _API_PATH plays no part in it.
     */
    public static final String SDK_AUTHORIZE = AuthorizeReq.HOST+AuthorizeReq._PATH+"checkAppId";
    public static final String START_ = "http://";

}

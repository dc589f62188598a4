/*
 * Holds one endpoint's request class, full URL and response type. ApiRouter stores these by
 * request code.
 */
package com.torlarel.sandbox.myapplication.http.api;

import java.lang.reflect.Type;

public class ApiRoute {
    public Class requestClass;
    public String url;
    public Type responseType;

    public ApiRoute(Class requestClass, String url, Type responseType) {
        this.requestClass = requestClass;

        this.url = url;
        this.responseType = responseType;
    }
}

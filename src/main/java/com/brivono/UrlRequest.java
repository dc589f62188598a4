/*
 * A request defined only by the URL given at construction; getParams and getHeaders return null
 * rather than empty maps.
 */
package com.brivono;

import java.util.Map;

class UrlRequest extends BaseRequest {
    private String url;

    UrlRequest(String url) {
        this.url = url;
    }

    @Override
    public final Map<String, String> getParams() {
        return null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }
}

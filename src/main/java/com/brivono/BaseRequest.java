package com.brivono;

import java.util.Map;

/**
 * A request an HTTP client runs: its url, params and headers (null for none).
 */
abstract class BaseRequest {
    public abstract Map<String, String> getParams();

    public abstract Map<String, String> getHeaders();

    public abstract String getUrl();
}

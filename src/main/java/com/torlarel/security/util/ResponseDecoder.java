package com.torlarel.security.util;

/**
 * Turns a raw reply body into the JSON text the callbacks parse. The collector answers plain
 * UTF-8 JSON, so only the surrounding white space is dropped.
 */
public class ResponseDecoder {

    public static String decode(String body) {
        return body == null ? "" : body.trim();
    }
}

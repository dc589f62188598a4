package com.torlarel.security.util;

/**
 * Turns a raw reply body into the JSON text the callbacks parse. The collector answers plain
 * UTF-8 JSON, so only the surrounding white space and a byte order mark are dropped.
 */
public class ResponseDecoder {

    public static String decode(String body) {
        if (body == null) {
            return "";
        }
        String text = body.trim();
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }
}

/*
 * Parses JSON into the given class with a new Gson that does no HTML escaping.
 */
package com.torlarel.security.util;

import com.google.gson.GsonBuilder;

public class JsonUtil {

    public static <T> T fromJson2(String jsonstr, Class<T> className) {
        return new GsonBuilder().disableHtmlEscaping().create().fromJson(jsonstr, className);
    }
}

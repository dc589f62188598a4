package com.brivono;

import java.util.Map;

/**
 * Selection text by column alias: key=value pairs joined by "&", as in "a6=1".
 */
final class ParamUtil {
    private ParamUtil() {
    }

    static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(param.getKey()).append('=').append(param.getValue());
        }
        return query.toString();
    }
}

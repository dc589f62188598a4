/*
 * Base for request bodies, holding a public string map with a getter.
 */
package com.torlarel.sandbox.myapplication.http.entity;

import java.util.Map;

public class BaseRequest {
    public Map<String,String> map;

    public Map<String,String> getMap() {
        return map;
    }
}

/*
 * Holds a RouterInfo list, created empty so callers can add entries directly.
 */
package com.torlarel.security.bean;

import java.util.ArrayList;
import java.util.List;

public class RouterList {
    public List<RouterInfo> mRouterList;
    public RouterList(){
        mRouterList = new ArrayList<>();
    }
}

/*
 * Server reply carrying a deviceToken beside data that holds an alias, an item and a list of type
 * strings.
 */
package com.torlarel.security.bean;

import java.util.List;

public class DevRes  extends BaseResponse {

    public DataBean data;
    public String deviceToken;

    public static class DataBean {

        public String alias;
        public String item;
        public List<String> type;

    }
}

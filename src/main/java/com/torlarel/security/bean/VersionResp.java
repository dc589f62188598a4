/*
 * Response whose data payload carries version numbers, a download URL, a title and a description.
 */
package com.torlarel.security.bean;

public class VersionResp extends BaseResponse {

    public VersionData data;

    public static class VersionData {
        public String num;
        public String url;
        public String description;
        public String ver_num;
        public String title;
    }
}

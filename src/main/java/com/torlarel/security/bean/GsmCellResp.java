/*
 * Server reply whose data gives radius, lng, lat, address and status, all held as strings.
 */
package com.torlarel.security.bean;

public class GsmCellResp extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public String radius;
        public String lng;
        public String lat;
        public String address;
        public String status;
    }


}

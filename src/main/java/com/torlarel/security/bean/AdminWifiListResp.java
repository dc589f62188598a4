/*
 * Server reply whose data field is a list of Wi-Fi entries, each with mac, title and networkId
 * strings.
 */
package com.torlarel.security.bean;

import java.util.List;

public class AdminWifiListResp extends BaseResponse {

    public List<WifiData> data;

    public static class WifiData{
        public String mac;
        public String title;
        public String networkId;
    }
}

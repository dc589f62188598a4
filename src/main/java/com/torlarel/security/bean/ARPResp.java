/*
 * Server reply whose data field gives a gateway IP, a gateway MAC and a type string.
 */
package com.torlarel.security.bean;

public class ARPResp extends BaseResponse {

    public ArpData data;

    public static class ArpData{
        public String gatewayIP;
        public String gatewayMac;
        public String type;
    }
}

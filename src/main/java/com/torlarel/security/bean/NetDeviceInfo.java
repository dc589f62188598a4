/*
 * Plain holder for a device's name, IP and MAC strings.
 */
package com.torlarel.security.bean;

public class NetDeviceInfo {

    public String mDeviceName;
    public String mDeviceIp;
    public String mDeviceMac;
}

package com.torlarel.security.bean;

/**
 * One Wi-Fi access point, from a scan result or the current connection.
 */
public class RouterInfo {
    public String mSsid;
    public String mMac;
    public String mSecurity;
    public String capabilities;
    public int mFrequence;
    public int mChannel;
    public Integer mStrength;
    public int level;
    public double distance;
}

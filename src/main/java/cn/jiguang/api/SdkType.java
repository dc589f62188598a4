package cn.jiguang.api;

/**
 * The SDKs that share the push connection.
 */
public enum SdkType {
    JPUSH, JMESSAGE, JANALYTICS, JSHARE, JCORE
}

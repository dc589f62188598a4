/*
 * The platform name that JShareInterface maps to the WeChat app's package.
 */
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}

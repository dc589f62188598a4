/*
 * The platform name that JShareInterface maps to the Weibo app's package.
 */
package cn.jiguang.share.weibo;

public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}

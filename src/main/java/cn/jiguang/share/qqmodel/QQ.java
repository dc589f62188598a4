/*
 * The platform name that JShareInterface maps to the QQ app's package.
 */
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}

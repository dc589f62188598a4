package cn.jpush.android.data;

import java.io.Serializable;

/**
 * A push message: its id, the package it is for (empty: this app) and the app key it came under.
 */
public class PushEntity implements Serializable {
    public String messageId;
    public String targetPackage;
    public String appKey;
    /** Further fields of a custom message that PushUtil passes on; the code doesn't name them. */
    public String i, j, l, m, H;

    /** Whether the message carries H. */
    public boolean a() {
        return H != null;
    }
}

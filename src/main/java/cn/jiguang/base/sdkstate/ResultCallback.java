package cn.jiguang.base.sdkstate;

/**
 * The outcome of a request sent on the push connection: 0 when the server took it.
 */
public interface ResultCallback {
    void onResult(int code);
}

package cn.jiguang.share.weibo;

/**
 * Hears the signed-in user's profile, a JSON object.
 */
public interface UserInfoListener {
    void onUserInfo(String response);
}

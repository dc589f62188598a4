package cn.jiguang.share.weibo;

import cn.jiguang.share.android.auth.AuthorizeHelper;

/**
 * Signs a user in to Weibo and asks for the user's profile, answering on another thread.
 */
public abstract class WeiboAuthorizeHelper extends AuthorizeHelper {
    public abstract void requestUserInfo(UserInfoListener listener);
}

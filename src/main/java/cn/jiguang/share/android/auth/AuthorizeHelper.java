package cn.jiguang.share.android.auth;

import cn.jiguang.share.android.api.AbsPlatform;

/**
 * Signs a user in to a platform for the screens that share to it: the page to sign in on, the
 * platform, and what follows when the user cancels.
 */
public abstract class AuthorizeHelper {
    public abstract String getAuthorizeUrl();

    public abstract AbsPlatform getPlatform();

    public abstract void onAuthCancle();
}

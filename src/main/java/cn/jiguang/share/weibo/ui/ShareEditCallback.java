package cn.jiguang.share.weibo.ui;

import cn.jiguang.share.android.api.ShareParams;

/**
 * Hears the share the user confirmed on the edit screen, with the text as edited.
 */
public interface ShareEditCallback {
    void onShare(ShareParams shareParams);
}

/*
 * Confirms the edit screen's share: it drops the image path when the image is hidden, hands the
 * params to any callback, then closes.
 */
package cn.jiguang.share.weibo.ui;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {

    final ShareEditActivity owner;

    ShareButtonClickListener(ShareEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.imageShown) {
            owner.shareParams.setImagePath(null);
        }
        if (owner.callback != null) {
            owner.callback.onShare(owner.shareParams);
        }
        owner.finish();
    }
}

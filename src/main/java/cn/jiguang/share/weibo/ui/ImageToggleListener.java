/*
 * Flips the owner's imageShown flag on each tap of the thumbnail and shows or hides the remove
 * icon to match, so the two stay in step.
 */
package cn.jiguang.share.weibo.ui;

import android.view.View;

class ImageToggleListener implements View.OnClickListener {


    final ShareEditActivity owner;


    ImageToggleListener(ShareEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (!owner.imageShown) {

            owner.imageShown = true;
            owner.imageRemoveView.setVisibility(View.VISIBLE);
        } else {
            owner.imageShown = false;
            owner.imageRemoveView.setVisibility(View.GONE);
        }
    }
}

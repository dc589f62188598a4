/*
 * Handles the header's cancel click by reporting the cancellation to the owner first and then
 * finishing it.
 */
package cn.jiguang.share.weibo.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {


    final AuthBaseActivity owner;


    CancelClickListener(AuthBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.notifyAuthCancel();
        owner.finish();
    }

}

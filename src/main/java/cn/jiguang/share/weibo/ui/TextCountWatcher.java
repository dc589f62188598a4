/*
 * Keeps the remaining-character label and the shared ShareParams text in step with the editor.
 * After each change it shows 140 minus the new length, for example 115 after 25 characters, and
 * stores the text back into the owner's share params.
 */
package cn.jiguang.share.weibo.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class TextCountWatcher implements TextWatcher {

    final ShareEditActivity owner;


    TextCountWatcher(ShareEditActivity owner) {
        this.owner = owner;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String content = s.toString();
        if (owner.wordCountView != null) {
            int count = 140 - (!TextUtils.isEmpty(content) ? content.length() : 0);
            owner.wordCountView.setText(String.valueOf(count));
        }
        owner.shareParams.setText(content);
    }


}

/*
 * Runs after the dialog's bottom text is tapped and the dialog dismissed.
 */
package com.torlarel.sandbox.myapplication.dialog;

public interface OnBottomClickListener {
    void onBottomClick();
}

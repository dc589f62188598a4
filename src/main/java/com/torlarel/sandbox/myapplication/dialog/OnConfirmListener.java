/*
 * Called on an OK tap. The dialog stays open unless this closes it.
 */
package com.torlarel.sandbox.myapplication.dialog;

public interface OnConfirmListener {
    void onConfirm(CustomDialog dialog);
}

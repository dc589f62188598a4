/*
 * Replaces the default dismiss on cancel taps and, when dismissOnBack is set, on back presses.
 */
package com.torlarel.sandbox.myapplication.dialog;

public interface OnCancelListener {
    void onCancel(CustomDialog dialog);
}

/*
 * Confirm handler for a custom dialog. It opens the system accessibility settings screen through
 * the owning MainActivity and then dismisses the dialog it was given.
 */
package com.torlarel.sandbox.myapplication;

import android.content.Intent;

import com.torlarel.sandbox.myapplication.dialog.CustomDialog;
import com.torlarel.sandbox.myapplication.dialog.OnConfirmListener;

final class AccessibilityDialogListener implements OnConfirmListener {

    final MainActivity activity;

    AccessibilityDialogListener(MainActivity activity){this.activity=activity;};

    @Override
    public void onConfirm(CustomDialog dialog) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));
        dialog.dismiss();
    }
}

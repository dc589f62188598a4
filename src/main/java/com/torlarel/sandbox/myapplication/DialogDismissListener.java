/*
 * Cancel handler for a custom dialog. It only dismisses the dialog passed to it and changes no
 * other state.
 */
package com.torlarel.sandbox.myapplication;

import com.torlarel.sandbox.myapplication.dialog.CustomDialog;
import com.torlarel.sandbox.myapplication.dialog.OnCancelListener;

final class DialogDismissListener implements OnCancelListener {
    final MainActivity activity;
    DialogDismissListener(MainActivity activity){this.activity=activity;};

    @Override
    public void onCancel(CustomDialog dialog) {
        dialog.dismiss();
    }
}

/*
 * Shows a CustomDialog in a bare activity, checks the title and message text views it fills, then
 * clicks its buttons. OK goes to the given listener and leaves the dialog open; cancel with no
 * listener closes it. The second test checks that the drive button's selector drawable shows a
 * different drawable when pressed.
 */
package com.torlarel.sandbox.myapplication.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.torlarel.traffic.safety.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void showsTextFromResourcesAndHandsOkToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity, true);
        dialog.setTitleText(activity.getString(R.string.util_tips));
        dialog.setMessage("hello");
        final CustomDialog[] confirmed = new CustomDialog[1];
        // The listener stores the dialog it is handed, so the test can check that it receives this
        // same instance.
        dialog.setOkButton(activity.getString(R.string.util_ok), d -> confirmed[0] = d);
        dialog.show();

        assertEquals("提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("hello", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertSame(dialog, confirmed[0]);
        // Handing OK to the listener does not dismiss the dialog; closing it is left to the
        // listener.
        assertTrue(dialog.isShowing());

        // Cancel with no listener dismisses the dialog itself.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void driveButtonDrawableChangesWhenPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Drawable on = android.support.v7.d.a.AppCompatResources.getDrawable(activity, R.drawable.bnt_selector2);
        // The selector must report itself stateful; getCurrent is read before and after the
        // pressed state is set.
        assertTrue(on.isStateful());
        Drawable idle = on.getCurrent();
        on.setState(new int[] {android.R.attr.state_pressed});
        assertNotEquals(idle, on.getCurrent());
    }
}

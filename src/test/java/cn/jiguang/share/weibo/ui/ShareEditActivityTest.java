/*
 * Checks ShareEditActivity without launching it, using a plain started Activity as its host. setUp
 * gives it ShareParams with text and an image path. The editor writes each change back into the
 * params and updates the counter. ImageToggleListener flips imageShown together with the remove
 * icon's visibility. ShareButtonClickListener passes the same params object to the callback,
 * without the image path when the picture is hidden, and finishes the host.
 */
package cn.jiguang.share.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jiguang.share.android.api.ShareParams;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The pieces of the Weibo share editor that run without its hidden colours: the text editor and
 * its counter, the picture toggle and the share button.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareEditActivityTest {
    Activity host;
    ShareParams params;
    ShareEditActivity screen;

    @Before
    public void setUp() throws Exception {
        // A plain Activity, set up to resumed, supplies the context; the screen itself is never
        // started and works through its activity field.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        params = new ShareParams();
        params.setText("Drive safe");
        // A real temporary file, so the image path names a file that exists.
        params.setImagePath(File.createTempFile("share", ".jpg").getPath());
        screen = new ShareEditActivity();
        screen.activity = host;
        screen.setShareParams(params);
    }

    @Test
    public void eachEditIsWrittenBackToTheParamsAndCounted() {
        ReflectionHelpers.callInstanceMethod(screen, "createEditor");
        ReflectionHelpers.callInstanceMethod(screen, "createCounter");
        EditText editor = ReflectionHelpers.getField(screen, "contentEdit");
        // The editor starts with the params' text.
        assertEquals("Drive safe", editor.getText().toString());

        editor.setText("Drive safe today");
        assertEquals("Drive safe today", params.getText());
        // The counter is recomputed on the edit, not left at the value for the original ten
        // characters.
        assertEquals("124", screen.wordCountView.getText().toString());
    }

    @Test
    public void tappingThePictureTogglesWhetherItIsShared() {
        screen.imageRemoveView = new ImageView(host);
        ImageToggleListener toggle = new ImageToggleListener(screen);
        assertTrue(screen.imageShown);
        // A null view is passed, as the listener works on the screen it was given and not on the
        // clicked view.
        toggle.onClick(null);
        assertFalse(screen.imageShown);
        assertEquals(View.GONE, screen.imageRemoveView.getVisibility());
        toggle.onClick(null);
        assertTrue(screen.imageShown);
        assertEquals(View.VISIBLE, screen.imageRemoveView.getVisibility());
    }

    @Test
    public void shareHandsTheParamsWithoutTheHiddenPictureAndCloses() {
        final ShareParams[] shared = new ShareParams[1];
        screen.setCallback(p -> shared[0] = p);
        screen.imageShown = false;
        new ShareButtonClickListener(screen).onClick(null);
        // The callback receives the params object from setUp itself, not a copy.
        assertSame(params, shared[0]);
        assertEquals("Drive safe", shared[0].getText());
        // The path set in setUp is gone, because the picture was marked hidden before the share.
        assertNull(shared[0].getImagePath());
        // Sharing also finishes the host activity.
        assertTrue(host.isFinishing());
    }
}

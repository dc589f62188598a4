/*
 * Drives the app end to end in one method: run sets up the servers and device, then loops over
 * activities, each built from the explicit intent the previous one started, and stops once an
 * activity starts nothing within five ticks. print and printViews walk a window's view tree depth
 * first to list it, and find uses the same walk to reach a ViewPager. After the loop, the latest
 * dialog is listed too if it still shows.
 */
package com.torlarel.sandbox.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarel.sandbox.myapplication.http.api.ApiConstants;
import com.torlarel.traffic.safety.TestDevice;

import java.time.Duration;

import collector.CollectorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import update.UpdateServer;

/**
 * The README's start command, not a test (surefire runs it only when it is named): starts the
 * update server, collector and push server replacements, puts the device on a Wi-Fi network in the loopback
 * range, launches the app as the launcher does, runs the main looper so its timers fire, follows
 * each activity it starts, swipes through guide pages as a user would, and prints each screen's
 * visible texts and view ids.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        CollectorServer.start();
        // The base URL that UpdateServer.start returns replaces the app's API base, so the app's
        // version requests go to that server.
        ApiConstants.baseUrl = UpdateServer.start();
        Context app = RuntimeEnvironment.getApplication();
        TestDevice.wifiOnLoopback(app);
        TestDevice.pushServer(app);
        // The first intent is the one a launcher would send; later passes use the last explicit
        // intent the current activity started.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            intent = null;
            // Each of up to five ticks sleeps a real second, so work on other threads can proceed,
            // and advances the main looper's clock by a second, so posted timers and delayed
            // messages run; the loop ends early once a new activity start is seen.
            for (int second = 0; second < 5 && intent == null; second++) {
                ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
                if (pager != null) {
                    // getCurrentItem is zero-based, so from item 0 this prints page 2, the
                    // one-based number of the page being swiped to.
                    System.out.println("  (swipe to guide page " + (pager.getCurrentItem() + 2) + ")");
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
                Thread.sleep(1000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Drains every start the activity made during this tick; the last one naming a
                // component becomes the next activity, and implicit ones with no component are
                // only reported.
                for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (started.getComponent() != null) {
                        intent = started;
                    } else {
                        System.out.println("  (asks the system: " + started.getAction() + ")");
                    }
                }
            }
        }
        // Only the most recent dialog is checked, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("Dialog", dialog.getWindow().getDecorView());
        }
    }

    static void print(String screen, View root) {
        System.out.println("== " + screen);
        printViews(root);
    }

    static void printViews(View view) {
        // Returning on an invisible or gone view also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids from the app's own resources are named: a positive id whose top byte is 0x7f;
        // framework ids and ids generated at run time have another top byte and stay unnamed.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // A view with neither an app id nor text is not printed, but its children are still
        // visited.
        if (id != null || !text.isEmpty()) {
            System.out.println("  " + view.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text.isEmpty() ? "" : " \"" + text.replace("\n", "\\n") + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

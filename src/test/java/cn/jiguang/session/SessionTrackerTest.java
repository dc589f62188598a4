package cn.jiguang.session;

import static com.torlarel.traffic.safety.TestDevice.await;
import static com.torlarel.traffic.safety.TestDevice.logged;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Page and session tracking through its public calls, as an Activity would make them.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    @After
    public void tearDown() {
        JPushInterface.setDebugMode(false);
    }

    @Test
    public void resumeAfterThirtySecondsStartsANewSessionWithTheSavedPages() throws Exception {
        JPushInterface.setDebugMode(true);
        ReflectionHelpers.setStaticField(SessionTracker.class, "instance", null);
        SessionTracker tracker = SessionTracker.getInstance();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        tracker.onResume(screen);
        await(() -> logged("ConfigParser", "no push connection for 1 records"));
        tracker.onPause(screen);
        tracker.onPageStart(screen, "help");
        tracker.onPageEnd(screen, "help");
        // An Application context is refused.
        tracker.onResume(screen.getApplication());
        // A second here stands for the 30 s a new session waits.
        tracker.sessionTimeout = 1;
        Thread.sleep(1100);
        tracker.onResume(screen);
        // The new session's record goes with the page records saved before it.
        await(() -> logged("ConfigParser", "no push connection for 2 records"));
        assertFalse(logged("ConfigParser", "no push connection for 3 records"));
    }
}

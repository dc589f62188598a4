package com.torlarel.sandbox.myapplication;

import static com.torlarel.traffic.safety.TestDevice.await;
import static com.torlarel.traffic.safety.TestDevice.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torlarel.traffic.safety.TestDevice;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The app's start: the keep-alive service, then the splash screen, the guide pages on the first
 * run, and the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestDevice.wifiOnLoopback(app);
    }

    Intent launch(Class<? extends Activity> screen, long waitMillis) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuidePagesThenLaterRunsGoStraightToMain() {
        Intent next = launch(SplashActivity.class, 1500);
        assertEquals(FirstAct.class.getName(), next.getComponent().getClassName());

        FirstAct guide = Robolectric.buildActivity(FirstAct.class, next).setup().get();
        assertEquals(3, guide.pager.getAdapter().getCount());
        guide.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(guide).getNextStartedActivity());
        guide.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        assertEquals(MainActivity.class.getName(), launch(SplashActivity.class, 1500).getComponent().getClassName());
    }

    @Test
    public void keepAliveServiceTicksUntilItIsToldToStop() throws Exception {
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TraceServiceImpl.class.getName(), start.getComponent().getClassName());
        ServiceController<TraceServiceImpl> service = Robolectric.buildService(TraceServiceImpl.class, start).create();
        service.startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(360000, shadowOf(alarms).getScheduledAlarms().get(0).getIntervalMs());
        await(() -> logged("TraceServiceImpl", "tick 0"));

        TraceServiceImpl.shouldStopService = true;
        service.startCommand(0, 2);
        assertFalse(service.get().isWorkRunning(start, 0, 2));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}

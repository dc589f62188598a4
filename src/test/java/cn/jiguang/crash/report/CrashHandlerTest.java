/*
 * Checks the CrashHandler singleton from four sides. Push init installs it as the default
 * uncaught-exception handler, and it passes each crash on to the handler that was installed
 * before. disable and enable store the switch in ConfigStore, where a newly constructed handler
 * reads it. The crash cache is removed only when ReportSenderThread hears result 0, and
 * ReportCallback keeps device info only on 0, not on NO_ANSWER. setUp clears the ConfigStore
 * singleton so each test opens the store on its own application.
 */
package cn.jiguang.crash.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jiguang.push.core.Command;
import cn.jiguang.push.core.ServiceController;
import cn.jiguang.sdkstate.ConfigParser;
import cn.jiguang.storage.ConfigStore;
import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The crash handler the push SDK's init registers, its on/off switch, and the answers to its
 * crash and device-info reports.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh process: the push SDK's store opens on this test's application.
        ReflectionHelpers.setStaticField(ConfigStore.class, "instance", null);
    }

    @Test
    public void anUncaughtExceptionGoesThroughTheCrashHandlerToThePreviousHandler() throws Exception {
        // Both the process default and the handler's remembered field are saved, so the finally
        // block can restore them and later tests do not send crashes to this test's list.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Object remembered = ReflectionHelpers.getField(CrashHandler.getInstance(), "defaultHandler");
        List<Throwable> handedOn = Collections.synchronizedList(new ArrayList<Throwable>());
        try {
            // The handler remembers the platform's one once per process.
            ReflectionHelpers.setField(CrashHandler.getInstance(), "defaultHandler", null);
            // Installed before init, so it becomes the previous handler that CrashHandler
            // remembers and forwards to.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
            JPushInterface.init(app);
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            IllegalStateException crash = new IllegalStateException("crash");
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // An uncaught exception is dispatched on the dying thread before it ends, so join
            // guarantees the handler chain has run before the check.
            thread.join();
            // Exactly one throwable, the same object, shows that the crash was handed on unchanged
            // and only once.
            assertEquals(Collections.singletonList(crash), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            ReflectionHelpers.setField(CrashHandler.getInstance(), "defaultHandler", remembered);
        }
    }

    @Test
    public void disableAndEnableKeepTheSwitchForTheNextStart() {
        CrashHandler handler = CrashHandler.getInstance();
        try {
            handler.disable(app);
            assertFalse(ConfigStore.isCrashHandlerEnabled());
            // A handler built afresh reads the stored switch, so the off state outlasts the
            // instance that set it.
            assertFalse(ReflectionHelpers.callConstructor(CrashHandler.class).enabled);
        } finally {
            // In finally, so a failed assertion cannot leave crash handling off for the tests that
            // follow.
            handler.enable(app);
        }
        assertTrue(handler.enabled);
        assertTrue(ReflectionHelpers.callConstructor(CrashHandler.class).enabled);
    }

    @Test
    public void theCrashCacheGoesOnlyOnceTheServerTookTheReport() {
        // The cache file's name is hidden (empty), so the cache is the files dir itself.
        File cache = app.getFilesDir();
        // Files left by earlier tests are removed, so the cache's removal below depends only on
        // what this run writes.
        for (File file : cache.listFiles()) {
            file.delete();
        }
        // The sender works through the handler's context.
        CrashHandler.getInstance().context = app;
        ReportSenderThread sender = new ReportSenderThread(CrashHandler.getInstance());
        ReflectionHelpers.setStaticField(ServiceController.class, "running", false);
        ConfigParser.sendReports(app, new JSONArray().put(new JSONObject()), sender);
        // Sending the report does not remove the cache by itself.
        assertTrue(cache.exists());
        // Result 0 is the server's acceptance, and only then does the cache go.
        sender.onResult(0);
        assertFalse(cache.exists());
    }

    @Test
    public void aTakenDeviceInfoReportKeepsTheChangedInfo() throws Exception {
        Map<String, String> info = DeviceInfoHelper.collectDeviceInfo(app);
        DeviceInfoHelper.cachedInfo = null;
        // With no answer, nothing is cached.
        new ReportCallback(info, app).onResult(Command.NO_ANSWER);
        assertNull(DeviceInfoHelper.cachedInfo);
        new ReportCallback(info, app).onResult(0);
        // On 0 the same map object is kept, and its JSON form is stored under "device_info".
        assertSame(info, DeviceInfoHelper.cachedInfo);
        assertEquals(new JSONObject(info).toString(), ConfigStore.getSerializable(app, "device_info", ""));
    }
}

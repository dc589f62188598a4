package com.brivono;

import static com.torlarel.traffic.safety.TestDevice.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.amap.api.location.AMapLocation;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The collection tick on the manager's timer: a valid fix is collected 10 s after the last
 * collection, an invalid one resets the manager instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionManagerTest {

    @Test
    public void aDueValidFixIsCollectedAndAnInvalidOneResets() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File cache = new File(app.getFilesDir(), ReportHelper.offlineDir);
        CollectionManager manager = new CollectionManager(app, fix -> fix.getAccuracy() < 100);
        AMapLocation accurate = LocationFilterTest.gps(39.90, 116.40, 0);
        manager.validationTarget = accurate;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        await(() -> cache.list() != null && cache.list().length == 1 && !manager.isStarted());
        assertTrue(cache.listFiles()[0].getName().endsWith(OfflineLocManager.cacheSuffix));
        assertArrayEquals(new LocEntity(accurate, 2).toBytes(), Files.readAllBytes(cache.listFiles()[0].toPath()));

        AMapLocation vague = LocationFilterTest.gps(39.90, 116.40, 10);
        vague.setAccuracy(500);
        manager.validationTarget = vague;
        long due = TimeUtil.now() + 10000;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        await(() -> manager.lastTime == due);
        assertFalse(manager.isStarted());
        manager.timer.cancel();
        manager.offline.worker.shutdown();
        assertTrue(manager.offline.worker.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(1, cache.list().length);
    }
}

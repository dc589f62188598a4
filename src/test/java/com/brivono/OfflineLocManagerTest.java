package com.brivono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The offline writer: an entity's bytes become an entry of the disk cache under the app's files
 * dir, which keeps within its size by dropping the oldest entries.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLocManagerTest {

    @Test
    public void anEntityIsWrittenIntoTheCacheUnderTheFilesDir() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OfflineLocManager manager = new OfflineLocManager(app);
        LocEntity entity = new LocEntity(LocationFilterTest.gps(39.90, 116.40, 0), 2);
        manager.applyOfflineLocEntity(entity);
        manager.worker.shutdown();
        assertTrue(manager.worker.awaitTermination(10, TimeUnit.SECONDS));
        File[] entries = new File(app.getFilesDir(), ReportHelper.offlineDir).listFiles();
        assertEquals(1, entries.length);
        assertTrue(entries[0].getName().endsWith(OfflineLocManager.cacheConfig));
        assertArrayEquals(entity.toBytes(), Files.readAllBytes(entries[0].toPath()));
    }

    @Test
    public void theCacheDropsTheOldestEntriesPastItsSize() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bounded");
        DiskCache cache = DiskCache.open(dir, 10);
        for (String key : new String[]{"old", "new"}) {
            CacheEditor editor = cache.edit(key);
            editor.newOutputStream().write("123456".getBytes());
            editor.commit();
            new File(dir, key).setLastModified(key.equals("old") ? 1000 : 2000);
        }
        cache.close();
        assertArrayEquals(new String[]{"new"}, dir.list());
    }
}

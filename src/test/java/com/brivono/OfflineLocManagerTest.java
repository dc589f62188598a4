package com.brivono;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The offline writer's disk cache keeps within its size by dropping the oldest entries.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLocManagerTest {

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

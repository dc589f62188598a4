/*
 * Creates the DAO's database file marked as version 3 before any DAO exists, then clears the DAO
 * singleton so getInstance opens that file for this app. It records one problem and counts the
 * rows of safe_error, selecting titleSrc so the column must exist.
 */
package com.torlarel.security.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlarel.security.bean.ProblemDaoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The security checks' database as an installed app finds it after an update. */
@RunWith(RobolectricTestRunner.class)
public class SecurityDaoTest {

    @Test
    public void aDatabaseFromAnEarlierVersionRecordsProblemsInSafeError() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = app.openOrCreateDatabase("security_dao.db", 0, null);
        // Setting the version and closing the file first means the DAO's helper opens an existing,
        // older database instead of creating a new one.
        old.setVersion(3);
        old.close();
        ReflectionHelpers.setStaticField(SecurityDao.class, "instance", null);
        SecurityDao dao = SecurityDao.getInstance(app);
        dao.insertProblem(new ProblemDaoItem(2, 1, "Home", 1, System.currentTimeMillis(), "mac", "gateway"));
        Cursor c = dao.dbHelper.getReadableDatabase().rawQuery("select titleSrc from safe_error", null);
        assertEquals(1, c.getCount());
        c.close();
    }
}

/*
 * Opens the local SQLite file security_dao.db at schema version 4 and defines four tables: apps
 * for app records, safe_warn and safe_error for entries of the same shape, and macvendorname for
 * MAC vendor rows. Android calls onCreate once for a new file and onUpgrade when the stored
 * version is below 4. The beans' getValues methods use these same column names as their
 * ContentValues keys, so a renamed column has to be renamed there too.
 */
package com.torlarel.security.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Lists the macvendorname columns in the same order createMacVendorTable declares them.
     */
    static final String[] vendorColumns = {"id",
            "name",
            "mac_start",
            "oui",
            "organization",
            "address",
            "country"};

    public DatabaseHelper(Context context) {
        // Android compares version 4 with the version stored in the file to choose between
        // onCreate and onUpgrade.
        super(context, "security_dao.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // apps and safe_warn use a plain create table, so only this method makes them; the other
        // two tables can also come from onUpgrade.
        createAppsTable(sqLiteDatabase);
        createSafeWarnTable(sqLiteDatabase);
        createMacVendorTable(sqLiteDatabase);
        createSafeErrorTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The vendor and safe_error tables are created on upgrade. Their IF NOT EXISTS makes
        // repeating this on every upgrade a no-op.
        if (newVersion >= 2) {
            // The constructor passes version 4, so newVersion is 4 and this branch runs on every
            // upgrade.
            createMacVendorTable(sqLiteDatabase);
        }
        createSafeErrorTable(sqLiteDatabase);
    }

    private void createAppsTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder sql = new StringBuilder();
        // Types such as int(10), varchar(50) and long(20) only set SQLite type affinity, and the
        // sizes are not enforced: int gives integer affinity, varchar gives text affinity, and
        // long, which fits no affinity rule, gives numeric.
        sql.append("create table ").append("apps").append("( ");
        sql.append("uid").append(" int(10), ");
        sql.append("pkgName").append(" varchar(50),");
        sql.append("appName").append(" varchar(50),");
        sql.append("version").append(" varchar(10),");
        sql.append("developer").append(" varchar(50),");
        sql.append("sha1").append(" varchar(50),");
        sql.append("sha1Apk").append(" varchar(50),");
        sql.append("md5").append(" varchar(50),");
        sql.append("md5Apk").append(" varchar(50),");
        sql.append("isFangMao").append(" int(2),"); // 是否翻贸
        sql.append("Count_FangMao").append(" int(5),"); // 翻贸次数
        sql.append("isE_Yi").append(" int(2),"); // 是否恶意
        sql.append("Count_E_Yi").append(" int(5),");
        sql.append("isKeYi").append(" int(2),"); // 是否可疑
        sql.append("Count_KeYi").append(" int(5),");
        sql.append("permissions").append(" text,");
        sql.append("application").append(" varchar(50),");
        sql.append("firstActicity").append(" varchar(50),");
        sql.append("signature").append(" varchar(50),");
        sql.append("apkPath").append(" varchar(100),");
        sql.append("userApp").append(" int(2),");
        // The last column has no trailing comma before the closing parenthesis, so a column added
        // after it needs one.
        sql.append("time").append(" long(20)");
        sql.append(" )");
        sqLiteDatabase.execSQL(sql.toString());
    }

    private void createSafeWarnTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder sql = new StringBuilder();
        // No primary key or unique constraint, so identical rows can be stored more than once.
        sql.append("create table ").append("safe_warn").append("( ");
        sql.append("id").append(" int(10), ");
        sql.append("tabType").append(" int(10), ");
        sql.append("titleSrc").append(" varchar(50), ");
        sql.append("statue").append(" int(5), ");
        sql.append("detail_src").append(" varchar(100), ");
        sql.append("time").append(" long(20), ");
        sql.append("description_src").append(" varchar(100)");
        sql.append(" )");
        sqLiteDatabase.execSQL(sql.toString());
    }


    /**
     * Same columns as safe_warn, plus mac. Uses IF NOT EXISTS so onUpgrade can call it too.
     */
    private void createSafeErrorTable(SQLiteDatabase sqLiteDatabase) {
        StringBuilder sql = new StringBuilder();
        sql.append("create table if not exists ").append("safe_error").append("( ");
        sql.append("id").append(" int(10), ");
        sql.append("tabType").append(" int(10), ");
        sql.append("titleSrc").append(" varchar(50), ");
        sql.append("statue").append(" int(5), ");
        sql.append("detail_src").append(" varchar(100), ");
        sql.append("time").append(" long(20), ");
        sql.append("mac").append(" varchar(20), ");
        sql.append("description_src").append(" varchar(100)");
        sql.append(" )");
        sqLiteDatabase.execSQL(sql.toString());
    }

    private void createMacVendorTable(SQLiteDatabase sqLiteDatabase) {

        StringBuilder sql = new StringBuilder();
        sql.append(" CREATE TABLE IF NOT EXISTS ").append("macvendorname").append("( ");
        // id is filled on insert, which is why ManufactureBean.getValues leaves it out; name is
        // NOT NULL, so an insert without a name fails.
        sql.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT , ");
        sql.append("name").append(" TEXT NOT NULL, ");
        sql.append("mac_start").append(" varchar(10), ");
        sql.append("oui").append(" varchar(10), ");
        sql.append("organization").append(" TEXT, ");
        sql.append("address").append(" TEXT, ");
        sql.append("country").append(" varchar(10)");
        sql.append(" )");
        sqLiteDatabase.execSQL(sql.toString());
    }

}

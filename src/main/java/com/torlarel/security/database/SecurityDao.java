/*
 * Keeps the app's local SQLite records behind one lazily created instance: problem and risk
 * entries in safe_warn, per-network error entries in safe_error, scanned apps in apps, and MAC
 * vendor names in macvendorname. The table-changing methods other than insertManufacture are
 * synchronized and catch exceptions inside a transaction, so a failed step is rolled back instead
 * of committed. insertProblem chains an upsert into safe_warn with a time-gated upsert into
 * safe_error keyed by the current Wi-Fi BSSID. Vendor names flow in as follows: uploadNetworkFirms
 * posts the unknown MAC prefixes, ManufactureSyncCallback stores the reply through
 * insertManufacture, and fillManufacture or getManufactureName read the names back by prefix.
 */
package com.torlarel.security.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.util.Log;

import com.torlarel.security.bean.AppInfo;
import com.torlarel.security.bean.AppProblemBean;
import com.torlarel.security.bean.AppResp;
import com.torlarel.security.bean.IP_MAC;
import com.torlarel.security.bean.ManufactureBean;
import com.torlarel.security.bean.ProblemDaoItem;
import com.torlarel.security.network.NetworkUtils;
import com.torlarel.security.util.DeviceUtil;
import com.torlarel.security.util.HttpUtil;
import com.torlarel.security.util.JsonUtil;
import com.torlarel.security.util.LogUtil;
import com.torlarel.security.util.Task;
import com.torlarel.security.util.WifiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityDao {
    /**
     * Package-visible so that ManufactureSyncCallback logs under the same tag.
     */
    static final String TAG = SecurityDao.class.getSimpleName();
    private static SecurityDao instance;
    DatabaseHelper dbHelper;
    /**
     * Used for the BSSID lookup, the Wi-Fi check, the device token and the HTTP post in the
     * methods below.
     */
    Context context;

    /**
     * The helper is built once here, and each method asks it for a database handle instead of
     * keeping one open.
     */
    private SecurityDao(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Builds the instance on the first call; the context passed then is the one held for all later
     * use, and later context arguments are ignored.
     */
    public static SecurityDao getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityDao(context);
        }
        return instance;
    }

    /**
     * Reports whether safe_warn already has a row with this tabType and id, the same key
     * insertProblem updates on. A query error is logged and treated as absent, which sends the
     * caller down the insert path.
     */
    private boolean isWarnExists(ProblemDaoItem bean) {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM ").append("safe_warn").append(" where ");
            sql.append("tabType").append(" = ? and ");
            sql.append("id").append(" = ? ");
            // The ints are concatenated onto empty strings because rawQuery binds only String
            // arguments.
            Cursor c = mDb.rawQuery(sql.toString(), new String[]{
                    "" + bean.tabType,
                    "" + bean.id});
            int count = c.getCount();
            c.close();
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "isExistProblem ->" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    // -1: no record, 1: record older than 30 minutes, 0: recent record
    private int checkErrorStatus(ProblemDaoItem bean){
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM ").append("safe_error").append(" where ");
            sql.append("titleSrc").append(" = ? and ");
            sql.append("id").append(" = ? and ");
            sql.append("mac").append(" = ? ");
            // Rows match on title, id and the MAC that insertProblem sets just before this call,
            // so the same problem on another network counts as having no record.
            c = mDb.rawQuery(sql.toString(), new String[]{
                    "" + bean.titleSrc,
                    "" + bean.id,
                    bean.macStr});
            boolean res;
            if (c.getCount() > 0) {
                // Only the first matching row is examined, since both branches return inside the
                // loop.
                while (c.moveToNext()) {

                    // The stored time is treated as milliseconds, like currentTimeMillis, and both
                    // sides drop to whole seconds. Example: a row stored at 1,000,000 ms and
                    // checked at 2,801,000 ms gives 2801 − 1000 = 1801, which is above 1800, so 1
                    // is returned.
                    long time = Long.parseLong(c.getString(c.getColumnIndex("time")))/1000;
                    long time1 = System.currentTimeMillis()/1000;
                    long result = time1 - time;
                    // A gap of exactly 1800 seconds still counts as recent and yields 0.
                    res=result > 1800;
                    if(res)
                        return 1;
                    else
                        return 0;

                }
            }
        } catch (Exception e) {
            // A query or parse failure is logged and falls through to -1, so insertProblem then
            // inserts a fresh row.
            LogUtil.error(TAG, "isExistProblem ->" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on the early returns inside the loop as well.
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    /**
     * Works like isWarnExists but also matches titleSrc, so insertRisk keeps a separate safe_warn
     * row per title for one id and tabType.
     */
    private boolean isRiskExists(ProblemDaoItem bean) {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM ").append("safe_warn").append(" where ");
            sql.append("titleSrc").append(" = ? and ");
            sql.append("tabType").append(" = ? and ");
            sql.append("id").append(" = ? ");
            Cursor c = mDb.rawQuery(sql.toString(), new String[]{
                    "" + bean.titleSrc,
                    "" + bean.tabType,
                    "" + bean.id});
            int count = c.getCount();
            c.close();
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "isExistRisk ->" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Upserts the item into safe_warn by id and tabType, then records it in safe_error for the
     * current network, all inside one transaction; a null item is ignored.
     */
    public synchronized void insertProblem(ProblemDaoItem bean) {
        if (bean != null) {
            Log.e("TABLE","insertProblemItem:statue:"+bean.statue+" title:"+bean.titleSrc+"  tabType:"+bean.tabType+"  time:"+bean.time);
            SQLiteDatabase mDb = dbHelper.getWritableDatabase();
            mDb.beginTransaction();
            try {
                if (!isWarnExists(bean)) {
                    mDb.insert("safe_warn", null, bean.getContentValues());
                } else {
                    // The update key matches the isWarnExists check, so an existing row is
                    // overwritten in place instead of being duplicated.
                    mDb.update("safe_warn", bean.getContentValues(), "id" + " = ? and " + "tabType" + " = ? ", new String[]{
                            bean.id + "", bean.tabType + ""
                    });
                }
                Log.e(TAG,"mac::"+NetworkUtils.getWifiBssid(context));
                // The MAC must be set before checkErrorStatus runs, because that check matches
                // safe_error rows on it.
                bean.setMAC(NetworkUtils.getWifiBssid(context));
                // Case 0 leaves a recent row untouched, so a repeat inside the window does not
                // refresh its time. Case 1 overwrites the stale row using the same three columns
                // the lookup matched on.
                switch (checkErrorStatus(bean)){
                    case -1:
                        mDb.insert("safe_error",null,bean.getErrorContentValues());
                        break;
                    case 0:
                        break;
                    case 1:
                        mDb.update("safe_error",bean.getErrorContentValues(),"id" + " = ? and " + "mac" + " = ? and "+"titleSrc"+"= ?", new String[]{
                                bean.id + "", bean.macStr +"",bean.titleSrc+""
                        });
                        break;
                }
                // Reached only if every step above succeeded; otherwise endTransaction rolls back
                // the safe_warn and safe_error changes together.
                mDb.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.error(TAG, "insertProblemItem ->" + e.getMessage());
                e.printStackTrace();
            }
            mDb.endTransaction();
        }
    }

    /**
     * Upserts into safe_warn keyed by titleSrc, id and tabType without touching safe_error. A null
     * item is ignored, and a failure rolls the change back.
     */
    public synchronized void insertRisk(ProblemDaoItem bean) {
        if (bean != null) {
            Log.e("TABLE","insertRiskItem:statue:"+bean.statue+" title:"+bean.titleSrc+"  tabType:"+bean.tabType+"  time:"+bean.time);
            SQLiteDatabase mDb = dbHelper.getWritableDatabase();
            mDb.beginTransaction();
            try {
                if (!isRiskExists(bean)) {
                    mDb.insert("safe_warn", null, bean.getContentValues());
                } else {
                    mDb.update("safe_warn", bean.getContentValues(), "titleSrc" + "= ? and "+ "id" + " = ? and " + "tabType" + " = ? ", new String[]{
                            bean.titleSrc + "", bean.id + "", bean.tabType + ""
                    });
                }
                mDb.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.error(TAG, "insertProblemItem ->" + e.getMessage());
                e.printStackTrace();
            }
            mDb.endTransaction();
        }
    }

    /**
     * Removes every safe_warn row with id 2 and tabType 1, which are the rows getProblemsByTitle
     * reads.
     */
    public synchronized void deleteRiskTypeTwo(String titleSrc){
        SQLiteDatabase mDb = dbHelper.getWritableDatabase();
        mDb.beginTransaction();
        try {

            mDb.delete("safe_warn", "id"+" = ? "+" and "+"tabType"+" = ? ", new String[]{
                    "2","1"});
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDb.endTransaction();
    }

    /**
     * Removes the safe_warn rows with id 0 and tabType 1.
     */
    public synchronized void deleteRiskTypeZero(){
        SQLiteDatabase mDb = dbHelper.getWritableDatabase();
        mDb.beginTransaction();
        try {

            mDb.delete("safe_warn", "id"+" = ? "+" and "+"tabType"+" = ? ", new String[]{
                    "0","1"});
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDb.endTransaction();
    }

    /**
     * Deletes by the given id and tabType pair. If no row matches, nothing is deleted and the
     * transaction still commits.
     */
    public synchronized void deleteWarn(int problemId,int tabtype){
        SQLiteDatabase mDb = dbHelper.getWritableDatabase();
        mDb.beginTransaction();
        try {

            mDb.delete("safe_warn", "id"+" = ? "+" and "+"tabType"+" = ? ", new String[]{
                    ""+problemId,""+tabtype});
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDb.endTransaction();
    }

    /**
     * Reads safe_warn rows with tabType 1 and id 2, narrowed to one titleSrc when a title is
     * given. Returns an empty list, not null, when nothing matches.
     */
    public List<ProblemDaoItem> getProblemsByTitle(@Nullable String title) {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        List<ProblemDaoItem> problems = new ArrayList<>(10);
        StringBuilder sql = new StringBuilder();
        String[] args = null;
        // The constants are written into the SQL text, so only the title is bound; args stays null
        // for the no-title query, which has no placeholders.
        if (title != null) {
            sql.append("select * from ").append("safe_warn").append(" where ")
                    .append("titleSrc").append(" = ? and ")
                    .append("tabType").append(" = ").append(1).append(" and ")
                    .append("id").append(" = ").append(2);
            args = new String[]{title};
        } else {
            sql.append("select * from ").append("safe_warn").append(" where ")
                    .append("tabType").append(" = ").append(1).append(" and ")
                    .append("id").append(" = ").append(2);
        }
        Cursor c = mDb.rawQuery(sql.toString(), args);
        //游标循环操作
        if (c.moveToFirst()) {
            do {
                ProblemDaoItem bean = new ProblemDaoItem();
                bean.id = c.getInt(c.getColumnIndex("id"));

                bean.statue = c.getInt(c.getColumnIndex("statue"));
                bean.tabType = c.getInt(c.getColumnIndex("tabType"));
                bean.time = c.getLong(c.getColumnIndex("time"));
                bean.detailSrc = c.getString(c.getColumnIndex("detail_src"));
                bean.descriptionSrc = c.getString(c.getColumnIndex("description_src"));
                bean.titleSrc = c.getString(c.getColumnIndex("titleSrc"));
                problems.add(bean);
            } while (c.moveToNext());
        }
        c.close();
        return problems;
    }

    /**
     * Looks up a row by tabType and id and returns null when none matches. If several match, the
     * loop keeps overwriting one bean, so the last row's values win.
     */
    public ProblemDaoItem getProblem(int tabType, int id) {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ").append("safe_warn").append(" where ");
        sql.append("tabType").append(" = ? and ");
        sql.append("id").append(" = ? ");
        ProblemDaoItem bean = new ProblemDaoItem();
        Cursor c = mDb.rawQuery(sql.toString(), new String[]{"" + tabType, "" + id});
        //游标循环操作
        if (c.moveToFirst()) {
            do {
                bean.id = c.getInt(c.getColumnIndex("id"));

                bean.statue = c.getInt(c.getColumnIndex("statue"));
                bean.tabType = c.getInt(c.getColumnIndex("tabType"));
                bean.time = c.getLong(c.getColumnIndex("time"));
                bean.detailSrc = c.getString(c.getColumnIndex("detail_src"));
                bean.descriptionSrc = c.getString(c.getColumnIndex("description_src"));
                bean.titleSrc = c.getString(c.getColumnIndex("titleSrc"));
            } while (c.moveToNext());
            c.close();
            return bean;
        }
        c.close();
        return null;
    }

    /**
     * Inserts only when no apps row has this package name. An existing app is never changed here;
     * updating its values needs updateApp.
     */
    public synchronized void insertApp(AppInfo bean) {
        if (bean != null && !isAppExists(bean.getPackageName())) {
            Log.e("TABLE","insertAPP:"+bean.getAppName()+"  ");
            SQLiteDatabase mDb = dbHelper.getWritableDatabase();
            mDb.beginTransaction();
            try {
                mDb.insert("apps", null, bean.getValues());
                mDb.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDb.endTransaction();
        }
    }

    /**
     * Updates the apps row whose pkgName equals the bean's packageName. If no such row exists
     * nothing is written, so apps never added by insertApp are not created here.
     */
    public synchronized void updateApp(AppProblemBean bean) {
        if (bean != null) {
            SQLiteDatabase mDb = dbHelper.getWritableDatabase();
            mDb.beginTransaction();
            try {
                mDb.update("apps", bean.getValues(),
                        "pkgName = ? ", new String[]{bean.packageName});
                mDb.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDb.endTransaction();
        }
    }

    /**
     * Parses a server reply and applies each entry of data.malicaApp to the apps table through
     * updateApp. Null or empty input at any level returns without touching the database.
     */
    public synchronized void saveAppsFromResponse(String jsonStr, Context context) {
        if (jsonStr == null || jsonStr.equals(""))
            return;
        AppResp response = JsonUtil.fromJson2(jsonStr, AppResp.class);
        if (response == null || response.data == null) return;
        if (response.data.malicaApp == null || response.data.malicaApp.isEmpty()) {
            return;
        }
        for (AppProblemBean info : response.data.malicaApp) {
            updateApp(info);
        }
    }

    /**
     * Returns true when any apps row has this package name; the cursor is closed on both branches
     * before returning.
     */
    public synchronized boolean isAppExists(String pkg) {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ").append("apps").append(" where ");
        sql.append("pkgName").append(" = ? ");
        Cursor c = mDb.rawQuery(sql.toString(), new String[]{pkg});
        if (c.moveToFirst()) {
            c.close();
            return true;
        } else {
            c.close();
            return false;
        }
    }

    /**
     * Loads every apps row, newest time first, into AppInfo objects. userApp is stored as an
     * integer and only 1 maps to true. An empty table yields an empty list after a warning log.
     */
    public List<AppInfo> getAllApps() {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ").append("apps");
        sql.append(" order by ").append("time").append(" desc");
        List<AppInfo> apps = new ArrayList<>(30);
        AppInfo item;
        Cursor c = mDb.rawQuery(sql.toString(), null);
        if (c.moveToFirst()) {
            do {
                item = new AppInfo();
                item.setUid(c.getInt(c.getColumnIndex("uid")));
                item.setPermissionStr(c.getString(c.getColumnIndex("permissions")));
                item.setTagCount1(c.getInt(c.getColumnIndex("Count_FangMao")));
                item.setTagCount2(c.getInt(c.getColumnIndex("Count_E_Yi")));
                item.setTagCount3(c.getInt(c.getColumnIndex("Count_KeYi")));
                item.setTime(c.getLong(c.getColumnIndex("time")));
                item.setPackageName(c.getString(c.getColumnIndex("pkgName")));
                item.setAppName(c.getString(c.getColumnIndex("appName")));
                item.setVersion(c.getString(c.getColumnIndex("version")));
                item.setSha1Apk(c.getString(c.getColumnIndex("sha1Apk")));
                item.setSha1(c.getString(c.getColumnIndex("sha1")));
                item.setDeveloper(c.getString(c.getColumnIndex("developer")));
                item.setApplication(c.getString(c.getColumnIndex("application")));
                item.setFirstActicity(c.getString(c.getColumnIndex("firstActicity")));
                item.setSignature(c.getString(c.getColumnIndex("signature")));
                item.setMd5Apk(c.getString(c.getColumnIndex("md5Apk")));
                item.setMd5(c.getString(c.getColumnIndex("md5")));
                item.setApkPath(c.getString(c.getColumnIndex("apkPath")));
                item.setUserApp(c.getInt(c.getColumnIndex("userApp")) == 1);
                apps.add(item);
            } while (c.moveToNext());
        } else {
            LogUtil.warn(TAG, " TAB_apps 表中 没数据");
        }
        c.close();
        return apps;
    }

    /**
     * Returns the apps whose Count_FangMao is above zero, newest first. The bean's sha1 field
     * takes the sha1Apk column and csha1 takes the sha1 column.
     */
    public List<AppProblemBean> getFangMaoApps() {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ").append("apps");
        sql.append(" where ").append("Count_FangMao");
        sql.append(" > 0 ");
        sql.append(" order by ").append("time").append(" desc");
        AppProblemBean item;
        List<AppProblemBean> apps = new ArrayList<>(5);
        Cursor c = mDb.rawQuery(sql.toString(), null);
        //游标循环操作
        if (c.moveToFirst()) {
            do {
                item = new AppProblemBean();
                item.tagCount1 = c.getInt(c.getColumnIndex("Count_FangMao"));
                item.tagCount2 = c.getInt(c.getColumnIndex("Count_E_Yi"));
                item.tagCount3 = c.getInt(c.getColumnIndex("Count_KeYi"));
                item.time = c.getLong(c.getColumnIndex("time"));
                item.packageName = c.getString(c.getColumnIndex("pkgName"));
                item.appName = c.getString(c.getColumnIndex("appName"));
                item.version = c.getString(c.getColumnIndex("version"));
                item.sha1 = c.getString(c.getColumnIndex("sha1Apk"));
                item.csha1 = c.getString(c.getColumnIndex("sha1"));
                item.developer = c.getString(c.getColumnIndex("developer"));
                apps.add(item);
            } while (c.moveToNext());
        } else {
            LogUtil.warn(TAG, " TAB_apps 表中 没数据");
        }
        c.close();
        return apps;
    }

    /**
     * Uses the same column mapping as getFangMaoApps, filtered on Count_E_Yi above zero.
     */
    public List<AppProblemBean> getEYiApps() {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ").append("apps");
        sql.append(" where ").append("Count_E_Yi");
        sql.append(" > 0 ");
        sql.append(" order by ").append("time").append(" desc");
        AppProblemBean item;
        List<AppProblemBean> apps = new ArrayList<>(5);
        Cursor c = mDb.rawQuery(sql.toString(), null);
        //游标循环操作
        if (c.moveToFirst()) {
            do {
                item = new AppProblemBean();
                item.tagCount1 = c.getInt(c.getColumnIndex("Count_FangMao"));
                item.tagCount2 = c.getInt(c.getColumnIndex("Count_E_Yi"));
                item.tagCount3 = c.getInt(c.getColumnIndex("Count_KeYi"));
                item.time = c.getLong(c.getColumnIndex("time"));
                item.packageName = c.getString(c.getColumnIndex("pkgName"));
                item.appName = c.getString(c.getColumnIndex("appName"));
                item.version = c.getString(c.getColumnIndex("version"));
                item.sha1 = c.getString(c.getColumnIndex("sha1Apk"));
                item.csha1 = c.getString(c.getColumnIndex("sha1"));
                item.developer = c.getString(c.getColumnIndex("developer"));
                apps.add(item);
            } while (c.moveToNext());
        } else {
            LogUtil.warn(TAG, " TAB_apps 表中 没数据");
        }
        c.close();
        return apps;
    }
    
    /**
     * Uses the same mapping again, filtered on Count_KeYi above zero. An app with several positive
     * counts appears in each matching list.
     */
    public List<AppProblemBean> getKeYiApps() {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ").append("apps");
        sql.append(" where ").append("Count_KeYi");
        sql.append(" > 0 ");
        sql.append(" order by ").append("time").append(" desc");
        AppProblemBean item;
        List<AppProblemBean> apps = new ArrayList<>(5);
        Cursor c = mDb.rawQuery(sql.toString(), null);
        //游标循环操作
        if (c.moveToFirst()) {
            do {
                item = new AppProblemBean();
                item.tagCount1 = c.getInt(c.getColumnIndex("Count_FangMao"));
                item.tagCount2 = c.getInt(c.getColumnIndex("Count_E_Yi"));
                item.tagCount3 = c.getInt(c.getColumnIndex("Count_KeYi"));
                item.time = c.getLong(c.getColumnIndex("time"));
                item.packageName = c.getString(c.getColumnIndex("pkgName"));
                item.appName = c.getString(c.getColumnIndex("appName"));
                item.version = c.getString(c.getColumnIndex("version"));
                item.sha1 = c.getString(c.getColumnIndex("sha1Apk"));
                item.csha1 = c.getString(c.getColumnIndex("sha1"));
                item.developer = c.getString(c.getColumnIndex("developer"));
                apps.add(item);
            } while (c.moveToNext());
        } else {
            LogUtil.warn(TAG, " TAB_apps 表中 没数据");
        }
        c.close();
        return apps;
    }

    /**
     * Sends the MAC prefixes that have no cached vendor to the collector and passes task to
     * ManufactureSyncCallback, which runs it in onFinish. When firms is null or Wi-Fi is not
     * connected, task runs at once and no request is made.
     */
    public void uploadNetworkFirms(List<IP_MAC> firms, Task task) {
        if (firms == null || !WifiUtils.isWifiConnected(context)) {
            if (task != null)
                task.execute();
            return;
        }
        JSONArray macs = new JSONArray();
        for (IP_MAC firm : firms) {
            // isManufactureExists cuts and strips the prefix itself, so the full MAC is passed
            // here.
            if (!isManufactureExists(firm.mMac)) {
                // Keeps the first half of the MAC text with ':' turned into '-'. Example:
                // "AA:BB:CC:DD:EE:FF" has 17 characters, so substring(0, 8) gives "AA:BB:CC" and
                // "AA-BB-CC" is sent.
                macs.put(firm.mMac.substring(0, firm.mMac.length() / 2).replaceAll(":", "-"));
            }
        }

        // An empty array means every device already has a vendor cached, so the task runs without
        // a request.
        if (macs.length() > 0) {
            JSONObject param = new JSONObject();
            try {
                // The body holds the device token and the array of prefixes;
                // ManufactureSyncCallback parses the reply.
                param.put("deviceToken", DeviceUtil.getInstance(context).getDeviceToken());
                param.put("mac", macs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtil.postJson(context, "https://collector.example/collect/networkFirm", param.toString(), new ManufactureSyncCallback(this,context, task));
        } else {
            if (task != null)
                task.execute();
        }
    }

    /**
     * Stores one vendor row unless its oui already exists. isManufactureExists uses a value of six
     * characters or fewer as it is, so a bare oui is compared directly.
     */
    public void insertManufacture(ManufactureBean bean) {
        if (bean != null && !isManufactureExists(bean.oui)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            db.insert("macvendorname", null, bean.getValues());
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public synchronized void fillManufacture(IP_MAC mac) {
        if (mac != null) {
            // Example: "AA:BB:CC:DD:EE:FF" gives substring(0, 8) = "AA:BB:CC", and removing the
            // separators leaves "AABBCC" to match the oui column.
            String head = mac.mMac.substring(0, mac.mMac.length() / 2).replaceAll(":", "").replaceAll("-", "");
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try {
                Cursor cursor = db.query("macvendorname", null, "oui" +" = ? ", new String[]{head}, null, null, null);
                // If several rows match, the last name read wins. With no match, mManufacture
                // keeps its previous value; errors are only logged.
                if (cursor.moveToFirst()) {
                    do {
                        mac.mManufacture=cursor.getString(cursor.getColumnIndex("name"));
                    } while (cursor.moveToNext());

                }
                cursor.close();
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses the same prefix lookup as fillManufacture but returns the first matching name, or the
     * empty initial value when no row exists.
     */
    public synchronized String getManufactureName(String mac) {
        String name = "";
        String head = mac.substring(0, mac.length() / 2).replaceAll(":", "").replaceAll("-", "");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("macvendorname", null, "oui" +" = ? ", new String[]{head}, null, null, null);
        if (cursor.moveToFirst()) {
            name=cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        return name;
    }

    /**
     * Inputs longer than six characters are treated as full MACs and cut to their first half
     * without separators. Shorter inputs are taken as an already-stripped prefix, so "AABBCC" and
     * "AA:BB:CC:DD:EE:FF" check the same row.
     */
    public synchronized boolean isManufactureExists(String mac) {
        String head = mac;
        if (mac.length() > 6) {
            head = mac.substring(0, mac.length() / 2).replaceAll(":", "").replaceAll("-", "");
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("macvendorname", null, "oui" +" = ? ", new String[]{head}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        if (count>0) {
            return true;
        }
        return false;
    }

    /**
     * Fills each entry's vendor in list order and ignores a null list; fillManufacture skips null
     * elements.
     */
    public synchronized void fillManufactures(List<IP_MAC> macs) {
        if(macs!=null){
            for(IP_MAC bean : macs){
                fillManufacture(bean);
            }
        }
    }
}

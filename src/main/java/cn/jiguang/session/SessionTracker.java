/*
 * Tracks how long each activity or named page stays open, decides when a new usage session begins,
 * and persists and reports session records. onResume and onPageStart record a start time and
 * submit a ResumeTask. onPause, onPageEnd and flush append a PageDuration and submit a StopTask.
 * Both task kinds go to one single-thread executor, so they run one at a time in submission order.
 * reportSession and savePageRecords share sessionData and pageRecords under lock. They also share
 * several values kept in AnalyticsPrefs (last end time, session start, session id), which link one
 * app run to the next.
 */
package cn.jiguang.session;

import android.app.Application;
import android.content.Context;

import cn.jiguang.analytics.store.AnalyticsPrefs;
import cn.jiguang.base.device.DeviceInfo;
import cn.jiguang.sdkstate.ConfigParser;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.storage.PrefStore;
import cn.jiguang.log.Logger2;
import cn.jiguang.util.PushUtils;
import cn.jiguang.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionTracker {
    /**
     * Filled once by the static initializer and used throughout as preference keys, JSON field
     * names, the log tag (index 2) and log messages.
     */
    static final String[] strings;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile SessionTracker instance = null;
    public static boolean hasStarted = false;     // 标记是否调用了 onResume 函数
    public static boolean hasStopped = false;     // 标记是否调用了 onPause 函数

    /**
     * A single worker thread keeps resume and stop tasks ordered, so a stop never overtakes the
     * resume submitted before it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private String activityName = null; // 页面名称

    String sessionId = null; // 会话 ID
    /**
     * Appended to by onPause, onPageEnd and flush on the caller's thread; replaced with a fresh
     * list under lock by reportSession and savePageRecords.
     */
    ArrayList<PageDuration> pageRecords = new ArrayList<PageDuration>();

    /**
     * Compared against millisecond gaps after being multiplied by 1000, so 30 means a 30000 ms
     * gap.
     */
    long sessionTimeout = 30; // 页面结束到下次启动的间隔超过该秒数，算是新会话

    long startTime = 0; // 页面启动时间
    long endTime = 0; // 页面结束时间

    /**
     * Written by reportSession. savePageRecords reads it, and restores cached page records only
     * when this is false.
     */
    boolean newSession = false;
    /**
     * While true, reportSession measures the gap against the end time persisted by an earlier run
     * instead of the in-memory endTime.
     */
    boolean firstLaunch = true;

    /**
     * Cleared on the first savePageRecords call, so cached page records are merged into
     * pageRecords at most once per instance.
     */
    boolean needsRestore = true;
    private boolean pageOpen = false; // 页面是否打开

    /**
     * checkContext rejects every lifecycle call while this is false.
     */
    private boolean initialized = true;

    /**
     * Start time of the page most recently closed through onPause. savePageRecords uses it as the
     * session start when none is stored in prefs.
     */
    long previousStartTime = 0;
    private WeakReference<JSONObject> cachedRecord = null;
    /**
     * In-memory copy of the record persisted under strings[0]. A null value makes getCachedData
     * reload it from storage on the next access.
     */
    JSONObject sessionData = null;
    /**
     * Guards sessionData, pageRecords and needsRestore during the persist and report steps that
     * run on the executor thread.
     */
    final Object lock = new Object();

    private SessionTracker() {}

    /**
     * Lazy double-checked singleton: the unsynchronized first check avoids taking the class lock
     * once the instance exists.
     */
    public static SessionTracker getInstance() {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                if (instance == null) {
                    instance = new SessionTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a new session id and, when reporting is allowed, wraps it in a JSON record. It
     * returns null if reporting is refused or a JSONException occurs.
     */
    private JSONObject buildReport(Context context, long now) {
        // Stores startTime as the session start before anything else; savePageRecords later
        // subtracts this stored value from endTime to get the session duration.
        AnalyticsPrefs.getInstance().put(context, strings[10], startTime);
        // 生成会话 ID
        StringBuilder sb = new StringBuilder();
        String key = PushUtils.getMetaDataValue(context);
        if (!StringUtils.isEmpty(key)) {
            sb.append(key);
        }
        String device = PushUtils.getDeviceIdentifier(context);
        if (!StringUtils.isEmpty(device)) {
            sb.append(device);
        }
        sb.append(now);
        // The id is the hex digest of the concatenated metadata value, device identifier and
        // timestamp. Empty parts are skipped, so the timestamp alone still yields an id.
        sessionId = PushUtils.digestHex(sb.toString());
        AnalyticsPrefs.getInstance().put(context, strings[1], sessionId);

        JSONObject record = new JSONObject();
        try {
            // The id is already persisted at this point, so a refusal here still replaces the
            // stored session id.
            if (! ConfigStore.canReport(context)){
                Logger2.info(strings[2], strings[19]);
                return null;
            }
            putDeviceInfo(record);
            record.put(strings[4], PrefStore.getReportTime());
            record.put(strings[1], sessionId);
            record.put(strings[7], strings[20]);
        } catch (JSONException e) {
            record = null;
        }
        return record;
    }

    // 判断是否开启新会话，是则上报新会话及缓存的页面记录
    static void reportSession(SessionTracker tracker, Context context) {
        // Runs with tracker.startTime already set by onResume or onPageStart. The decision
        // compares that start against the previous end time.
        boolean isNew = false;
        if (ConfigStore.canReport(context)) {
            if (!tracker.firstLaunch) {
                // Example: endTime 60000, startTime 100000, timeout 30 → the gap is 40000 ms,
                // which exceeds 30000, so a new session begins.
                if (tracker.startTime - tracker.endTime > tracker.sessionTimeout * 1000L) {
                    isNew = true;
                }
            } else {
                tracker.firstLaunch = false;
                Logger2.debug(strings[2], strings[3]);
                // -1 means no end time was ever persisted, such as on the very first run, and that
                // always counts as a new session.
                long lastEnd = AnalyticsPrefs.getInstance().get(context, strings[9], -1L);
                long gap = tracker.startTime - lastEnd;
                if (lastEnd == -1L || gap > tracker.sessionTimeout * 1000L) {
                    isNew = true;
                }
            }
            tracker.newSession = isNew;
            if (!tracker.newSession) {
                // Within the same session, the id persisted by buildReport is reused so later page
                // records carry it.
                tracker.sessionId = AnalyticsPrefs.getInstance().get(context, strings[1], null);
                return;
            }
            Logger2.debug(strings[2], strings[6]);
            JSONArray array = new JSONArray();
            JSONObject report = tracker.buildReport(context, tracker.startTime);
            if (report != null) {
                array.put(report);
            }
            JSONObject cached;
            // Takes the cached page-duration record, tags it with a type field and report time,
            // then clears the stored copy, the memory copy and pageRecords. This way it is sent
            // once and the old session's pages do not leak into the new one.
            synchronized (tracker.lock) {
                cached = tracker.getCachedData(context);
                if (cached != null && cached.length() > 0) {
                    try {
                        cached.put(strings[7], strings[5]);
                        cached.put(strings[4], PrefStore.getReportTime());
                    } catch (Exception e) {}
                    ConfigParser.save(context, strings[0], null);
                    tracker.sessionData = null;
                    tracker.pageRecords = new ArrayList<PageDuration>();
                }
            }
            if (cached != null && cached.length() > 0) {
                array.put(cached);
            }
            // Sends whatever was gathered: the new-session record, the previous session's page
            // record, both, or an empty array.
            ConfigParser.send(context, array);
            return;
        }
        Logger2.info(strings[2], strings[8]);
    }

    /**
     * Puts the first two elements of the string split from DeviceInfo.getInfo() under two fields.
     * The declared JSONException reaches the callers' catch blocks.
     */
    private static void putDeviceInfo(JSONObject record) throws JSONException{
        final String deviceInfo = DeviceInfo.getInfo();
        final String platform = deviceInfo.split("")[0];
        final String model = deviceInfo.split("")[1];
        record.put(strings[29], platform);
        record.put(strings[28], model);
    }

    // 保存页面时长记录到本地缓存
    static void savePageRecords(SessionTracker tracker, Context context) {
        // Persists the page durations gathered so far into the cached record, under lock so it
        // cannot interleave with reportSession.
        if (context == null) {
            return;
        }
        synchronized (tracker.lock) {
            // The same endTime goes under two keys. strings[9] is what reportSession reads on the
            // next launch as the last end time.
            AnalyticsPrefs.getInstance().put(context, strings[9], tracker.endTime);
            AnalyticsPrefs.getInstance().put(context, strings[13], tracker.endTime);
            if (tracker.needsRestore) {
                tracker.needsRestore = false;
                // 恢复缓存中的页面记录
                if (!tracker.newSession && tracker.getCachedData(context) != null) {
                    JSONArray array = tracker.getCachedData(context).optJSONArray(strings[12]);
                    if (array != null) {
                        ArrayList<PageDuration> list = new ArrayList<PageDuration>();
                        for (int idx = 0; idx < array.length(); idx++) {
                            try {
                                JSONObject item = array.optJSONObject(idx);
                                if (item != null) {
                                    // Each cached item holds one name-to-seconds pair, so only its
                                    // first key is read. Bad items are logged and skipped.
                                    Iterator<String> keys = item.keys();
                                    if (keys.hasNext()) {
                                        String name = keys.next();
                                        long duration = item.getLong(name);
                                        list.add(new PageDuration(name, duration));
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.verbose(strings[2], e.getMessage());
                            }
                        }
                        // Cached entries come first, followed by those recorded in memory before
                        // this restore, which keeps chronological order.
                        list.addAll(tracker.pageRecords);
                        tracker.pageRecords = new ArrayList<PageDuration>();
                        tracker.pageRecords.addAll(list);
                    }
                }
            }
            JSONObject cached = tracker.getCachedData(context);
            // Builds on the existing cached record, so fields added earlier are kept and the page
            // array is replaced with the full current list.
            JSONObject record = cached == null ? new JSONObject() : cached;
            JSONArray pages = new JSONArray();
            for (int idx = 0; idx < tracker.pageRecords.size(); idx++) {
                PageDuration pd = tracker.pageRecords.get(idx);
                JSONObject item = new JSONObject();
                try {
                    item.put(pd.name, pd.duration);
                    pages.put(item);
                } catch (JSONException e) {}
            }
            if (pages.length() > 0) {
                try {
                    record.put(strings[12], pages);
                } catch (JSONException e) {}
            }
            // Nothing is written when there are no page records and no cached fields.
            if (record.length() > 0) {
                try {
                    long sessionStart = AnalyticsPrefs.getInstance().get(context, strings[10], 0L);
                    // 10 seconds is the fallback duration when no session start is stored and
                    // endTime does not exceed previousStartTime.
                    long duration = 10L;
                    // No stored start: example endTime 95000, previousStartTime 65000 → 30 s. That
                    // start is then stored, so later saves take the else branch.
                    if (sessionStart == 0L) {
                        long elapsed = tracker.endTime - tracker.previousStartTime;
                        if (elapsed > 0L) {
                            duration = elapsed / 1000L;
                        }
                        AnalyticsPrefs.getInstance().put(context, strings[10], tracker.previousStartTime);
                    } else {
                        // Example: stored start 65000, endTime 125000 → a duration of 60 seconds
                        // for the whole session so far.
                        duration = (tracker.endTime - sessionStart) / 1000L;
                    }
                    record.put(strings[11], duration);
                    record.put(strings[4], PrefStore.getReportTime());
                    record.put(strings[1], tracker.sessionId);
                    putDeviceInfo(record);
                } catch (Exception e) {}
                tracker.sessionData = record;
                if (tracker.sessionData != null) {
                    try {
                        // Reports the serialized record's byte length in the charset named by
                        // strings[14]. Failures are only logged or ignored, so the save below
                        // still happens.
                        ConfigParser.recordLength(context, tracker.sessionData.toString().getBytes(strings[14]).length);
                    } catch (UnsupportedEncodingException e) {
                    } catch (Exception e) {
                        Logger2.verbose(strings[2], e.getMessage());
                    }
                }
                ConfigParser.save(context, strings[0], record);
            }
        }
    }

    /**
     * Lifecycle calls are accepted only when initialized and the context is a non-Application
     * context, since the activity class name is what identifies the page.
     */
    private boolean checkContext(Context context, String method) {
        if (initialized) {
            if (context != null) {
                if (context instanceof Application) {
                    Logger2.warn(strings[2], strings[26] + method);
                    return false;
                }
            } else {
                Logger2.error(strings[2], strings[27]);
                return false;
            }
        } else {
            Logger2.error(strings[2], strings[25]);
            return false;
        }
        return true;
    }

    /**
     * Lazily loads the persisted record. Callers that mutate the returned object change
     * sessionData itself.
     */
    final JSONObject getCachedData(Context context) {
        if (sessionData == null) {
            sessionData = ConfigParser.load(context, strings[0]);
        }
        return sessionData;
    }

    /**
     * Ignored while a page is already open, so repeated resumes without a pause do not reset
     * startTime.
     */
    public final void onResume(Context context) {
        if (checkContext(context, strings[16])) {
            hasStarted = true;

            if (!pageOpen) {
                pageOpen = true;
            } else {
                Logger2.debug(strings[2], strings[15]);
                return;
            }
            startTime = System.currentTimeMillis();
            // Saved so onPause can confirm that the same activity class is being paused.
            activityName = context.getClass().getName();
            try {
                executor.execute(new ResumeTask(this, context));
            } catch (Exception e) {}
        }
    }

    /**
     * Manual counterpart of onResume for named pages. It does no context check and shares the same
     * pageOpen flag, so it cannot overlap an open activity.
     */
    public final void onPageStart(Context context, String pageName) {
        if (!pageOpen) {
            pageOpen = true;
            activityName = pageName;
        } else {
            Logger2.debug(strings[2], strings[24]);
            return;
        }
        startTime = System.currentTimeMillis();
        try {
            executor.execute(new ResumeTask(this, context));
        } catch (Exception e) {}
    }

    /**
     * Closes the page opened by onResume, records its duration in whole seconds, and queues the
     * save.
     */
    public final void onPause(Context context) {
        if (checkContext(context, strings[21])) {
            hasStopped = true;

            if (pageOpen) {
                pageOpen = false;
            } else {
                Logger2.debug(strings[2], strings[23]);
                return;
            }

            // 当前Activity与记录的页面名称不一致
            if (activityName == null || !activityName.equals(context.getClass().getName())) {
                Logger2.error(strings[2], strings[22]);
                return;
            }

            endTime = System.currentTimeMillis();
            // Integer division truncates: 90000 to 95500 ms records 5 seconds.
            long pageDuration = (endTime - startTime) / 1000;

            // 保存页面时长
            PageDuration pd = new PageDuration(activityName, pageDuration);
            pageRecords.add(pd);
            // Only onPause updates previousStartTime; onPageEnd and flush leave it unchanged.
            previousStartTime = startTime;

            try {
                executor.execute(new StopTask(this, context));
            } catch (Exception e) {}
        }
    }

    /**
     * Same flow as onPause, but the page is identified by the given name instead of the context's
     * class.
     */
    public final void onPageEnd(Context context, String pageName) {
        if (pageOpen) {
            pageOpen = false;
        } else {
            Logger2.debug(strings[2], strings[18]);
            return;
        }

        // 结束的页面与记录的页面名称不一致
        if (activityName == null || !activityName.equals(pageName)) {
            Logger2.warn(strings[2], strings[17]);
            return;
        }

        endTime = System.currentTimeMillis();
        long pageDuration = (endTime - startTime) / 1000;

        // 保存页面时长
        PageDuration pd = new PageDuration(activityName, pageDuration);
        pageRecords.add(pd);

        try {
            executor.execute(new StopTask(this, context));
        } catch (Exception e) {}
    }

    /**
     * Records the open page's elapsed time so far and queues a save. pageOpen and startTime are
     * left as they are, and nothing happens when no page is open.
     */
    public final void flush(Context context) {
        try {
            if (activityName == null || !pageOpen) {
                return;
            }
            endTime = System.currentTimeMillis();
            long pageDuration = (endTime - startTime) / 1000;

            // 保存页面时长
            PageDuration pd = new PageDuration(activityName, pageDuration);
            pageRecords.add(pd);

            try {
                executor.execute(new StopTask(this, context));
            } catch (Exception e) {}
        } catch (Exception e) {}
    }

    // 解码字符串表
    static {
        // Builds the 30-entry string table. Each pass decodes the current text character by
        // character and stores it in the next slot.
        final String[] ss = new String[30];

        String s = "";
        int i = -1;

        decoding:
        while (true) {
            final char[] arr = s.toCharArray();
            final int size = arr.length;
            int j = 0;
            // The nested labelled loops visit every index j from 0 up to size, XORing each
            // character once before the bounds check ends the pass.
            boolean node = size == 1;
            decode:
            while (true) {
                if (node) {
                    int k = j;
                    char[] varr = arr;
                    while (true) {
                        final char u = varr[j];
                        // The XOR key for a character is chosen by its index modulo 5, so the five
                        // key values repeat every five characters.
                        final int z = k % 5;
                        int v;
                        switch (z) {
                            case 0:
                                v = 50;
                                break;
                            case 1:
                                v = 49;
                                break;
                            case 2:
                                v = 100;
                                break;
                            case 3:
                                v = 112;
                                break;
                            default:
                                v = 122;
                                break;
                        }
                        varr[j] = (char) (v ^ u);
                        j = k + 1;
                        if (size != 0) {
                            node = false;
                            continue decode;
                        }
                        varr = arr;
                        k = j;
                        j = size;
                    }
                }
                if (size <= j) {
                    break;
                }
                node = true;
            }
            // Interned so equal decoded texts share one String instance.
            s = new String(arr).intern();

            // i starts at -1, so the default branch fills slot 0. Case n then fills slot n + 1 and
            // advances i, until case 28 fills slot 29 and leaves the loop.
            switch (i) {
                case 0:
                    ss[1] = s;
                    s = "";
                    i = 1;
                    break;
                case 1:
                    ss[2] = s;
                    s = "";
                    i = 2;
                    break;
                case 2:
                    ss[3] = s;
                    s = "";
                    i = 3;
                    break;
                case 3:
                    ss[4] = s;
                    s = "";
                    i = 4;
                    break;
                case 4:
                    ss[5] = s;
                    s = "";
                    i = 5;
                    break;
                case 5:
                    ss[6] = s;
                    s = "";
                    i = 6;
                    break;
                case 6:
                    ss[7] = s;
                    s = "";
                    i = 7;
                    break;
                case 7:
                    ss[8] = s;
                    s = "";
                    i = 8;
                    break;
                case 8:
                    ss[9] = s;
                    s = "";
                    i = 9;
                    break;
                case 9:
                    ss[10] = s;
                    s = "";
                    i = 10;
                    break;
                case 10:
                    ss[11] = s;
                    s = "";
                    i = 11;
                    break;
                case 11:
                    ss[12] = s;
                    s = "";
                    i = 12;
                    break;
                case 12:
                    ss[13] = s;
                    s = "";
                    i = 13;
                    break;
                case 13:
                    ss[14] = s;
                    s = "";
                    i = 14;
                    break;
                case 14:
                    ss[15] = s;
                    s = "";
                    i = 15;
                    break;
                case 15:
                    ss[16] = s;
                    s = "";
                    i = 16;
                    break;
                case 16:
                    ss[17] = s;
                    s = "";
                    i = 17;
                    break;
                case 17:
                    ss[18] = s;
                    s = "";
                    i = 18;
                    break;
                case 18:
                    ss[19] = s;
                    s = "";
                    i = 19;
                    break;
                case 19:
                    ss[20] = s;
                    s = "";
                    i = 20;
                    break;
                case 20:
                    ss[21] = s;
                    s = "";
                    i = 21;
                    break;
                case 21:
                    ss[22] = s;
                    s = "";
                    i = 22;
                    break;
                case 22:
                    ss[23] = s;
                    s = "";
                    i = 23;
                    break;
                case 23:
                    ss[24] = s;
                    s = "";
                    i = 24;
                    break;
                case 24:
                    ss[25] = s;
                    s = "";
                    i = 25;
                    break;
                case 25:
                    ss[26] = s;
                    s = "";
                    i = 26;
                    break;
                case 26:
                    ss[27] = s;
                    s = "";
                    i = 27;
                    break;
                case 27:
                    ss[28] = s;
                    s = "";
                    i = 28;
                    break;
                case 28:
                    ss[29] = s;
                    // The table is assigned only after all 30 slots are filled.
                    strings = ss;

                    // Resets the singleton and both lifecycle flags to their initial values once
                    // the table is ready.
                    instance = null;
                    hasStarted = false;
                    hasStopped = false;
                    break decoding;
                default:
                    ss[0] = s;
                    s = "";
                    i = 0;
                    break;
            }
        }
    }
}

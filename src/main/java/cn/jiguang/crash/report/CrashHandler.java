/*
 * Records uncaught exceptions as JSON records in a private app file and uploads them as a report.
 * After register installs the singleton as default handler, uncaughtException merges the throwable
 * into the cached array through loadCache and saveCrashRecord, rewrites the file with deleteCache
 * and persist, then runs a ReportSenderThread before handing the throwable to the previous
 * handler. buildReport wraps the cached array with user, network and device fields, and dispatch
 * or the sender thread uploads it. The enabled flag, kept in ConfigStore by enable and disable,
 * decides whether crashes are recorded; JSON keys, the file name and log texts come from the
 * static string table.
 */
package cn.jiguang.crash.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.sdkstate.ConfigParser;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.storage.PrefStore;
import cn.jiguang.log.Logger2;
import cn.jiguang.util.PushUtils;
import cn.jiguang.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose instance is created at the very end of the static initializer, so the string
 * table is complete before getInstance can return anything, and the constructor reads the enabled
 * flag at that moment.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Table of 26 strings used as JSON keys, the cache file name, the first argument of every
     * Logger2 call and log texts; the field is assigned only after every slot has been filled.
     */
    private static final String[] obfuscatedStrings;
    private static CrashHandler instance;
    /**
     * Context stored by register, enable or disable; uncaughtException and the sender thread read
     * it, and when it is null the sender only logs a warning instead of uploading.
     */
    Context context;
    /**
     * Handler that was the default before register ran; it is captured only once, so a second
     * register call cannot store this instance here.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * When false, uncaughtException skips recording and only delegates; the initializer value is
     * overwritten from ConfigStore in the constructor.
     */
    public boolean enabled = true;

    static {
        // Unmasks the string table by XOR with a five-byte cycle
        String[] strings = new String[26];
        // Slot that the next decoded string is written to; it always runs one ahead of strIndex.
        int arrayIndex = 0;
        String obfuscatedStr = "";
        // Starting at -1 sends the first decoded string to the default branch of the switch below,
        // which fills slot 0.
        int strIndex = -1;
        while (true) {
            char[] chars = obfuscatedStr.toCharArray();
            int charsLen = chars.length;
            int charIndex = 0;
            int decodeNext;
            // The XOR pass is entered directly only for a one-character string; for other lengths
            // the check further down starts it while characters remain.
            if (charsLen != 1) {
                decodeNext = 0;
            } else {
                decodeNext = 1;
            }
            decode:
            while (true) {
                if (decodeNext != 0) {
                    int factor = charIndex;
                    char[] target = chars;
                    while (true) {
                        // Each character is combined with a key byte chosen by its position modulo
                        // 5, e.g. position 7 gives 7 % 5 = 2 and key 48, so positions 2, 7, 12 all
                        // share that key.
                        char ch = target[charIndex];
                        int decodedChar;
                        switch (factor % 5) {
                            case 0: {
                                decodedChar = 103;
                                break;
                            }
                            case 1: {
                                decodedChar = 54;
                                break;
                            }
                            case 2: {
                                decodedChar = 48;
                                break;
                            }
                            case 3: {
                                decodedChar = 107;
                                break;
                            }
                            default: {
                                decodedChar = 46;
                                break;
                            }
                        }
                        target[charIndex] = (char) (decodedChar ^ ch);
                        charIndex = factor + 1;
                        // After each character control goes back to the outer loop, which
                        // re-enters the pass as long as charIndex is below the length.
                        if (charsLen != 0) {
                            decodeNext = 0;
                            continue decode;
                        }
                        target = chars;
                        factor = charIndex;
                        charIndex = charsLen;
                    }
                }
                if (charsLen <= charIndex) {
                    break;
                }
                decodeNext = 1;
            }
            // intern lets equal table entries share one String instance.
            String decodedStr = new String(chars).intern();
            // State k from 0 to 23 writes slot k + 1 and moves to state k + 1, so the table is
            // filled strictly in order from slot 0 to slot 25.
            switch (strIndex) {
                case 0: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 1;
                    arrayIndex = 2;
                    continue;
                }
                case 1: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 2;
                    arrayIndex = 3;
                    continue;
                }
                case 2: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 3;
                    arrayIndex = 4;
                    continue;
                }
                case 3: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 4;
                    arrayIndex = 5;
                    continue;
                }
                case 4: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 5;
                    arrayIndex = 6;
                    continue;
                }
                case 5: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 6;
                    arrayIndex = 7;
                    continue;
                }
                case 6: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 7;
                    arrayIndex = 8;
                    continue;
                }
                case 7: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 8;
                    arrayIndex = 9;
                    continue;
                }
                case 8: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 9;
                    arrayIndex = 10;
                    continue;
                }
                case 9: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 10;
                    arrayIndex = 11;
                    continue;
                }
                case 10: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 11;
                    arrayIndex = 12;
                    continue;
                }
                case 11: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 12;
                    arrayIndex = 13;
                    continue;
                }
                case 12: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 13;
                    arrayIndex = 14;
                    continue;
                }
                case 13: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 14;
                    arrayIndex = 15;
                    continue;
                }
                case 14: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 15;
                    arrayIndex = 16;
                    continue;
                }
                case 15: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 16;
                    arrayIndex = 17;
                    continue;
                }
                case 16: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 17;
                    arrayIndex = 18;
                    continue;
                }
                case 17: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 18;
                    arrayIndex = 19;
                    continue;
                }
                case 18: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 19;
                    arrayIndex = 20;
                    continue;
                }
                case 19: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 20;
                    arrayIndex = 21;
                    continue;
                }
                case 20: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 21;
                    arrayIndex = 22;
                    continue;
                }
                case 21: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 22;
                    arrayIndex = 23;
                    continue;
                }
                case 22: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 23;
                    arrayIndex = 24;
                    continue;
                }
                case 23: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 24;
                    arrayIndex = 25;
                    continue;
                }
                // Final state writes slot 25, then publishes the table and creates the singleton;
                // any later state change would skip this publication.
                case 24: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStrings = strings;
                    instance = new CrashHandler();
                    break;
                }
                // First pass only: fills slot 0 and switches to state 0.
                default: {
                    strings[arrayIndex] = decodedStr;
                    obfuscatedStr = "";
                    strIndex = 0;
                    arrayIndex = 1;
                    continue;
                }
            }
            // Reached only after state 24, which ends the fill loop.
            break;
        }
    }

    /**
     * Enabled state comes from ConfigStore rather than from the field initializer.
     */
    private CrashHandler() {
        this.enabled = ConfigStore.isCrashHandlerEnabled();
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Builds the summary text stored with a new record: the fallback prefix followed by
     * exception.toString(). When splitting that text gives more than one piece, the pieces are
     * scanned from last to first and the first one ending with table entry 1 or entry 0 is
     * returned instead. With no match, a single piece or a split error, the whole combined text is
     * returned. The exception must be non-null, since toString is called before the try block.
     */
    private static String getReportText(Throwable exception, String fallback) {
        String result;
        String combined = fallback + exception.toString();
        result = combined;
        try {
            String[] lines = combined.split("");
            if (lines.length > 1) {
                int lineIndex = lines.length;
                while (true) {
                    if (--lineIndex >= 0) {
                        if (lines[lineIndex].endsWith(obfuscatedStrings[1]) || lines[lineIndex].endsWith(obfuscatedStrings[0])) {
                            result = lines[lineIndex];
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        } catch (NullPointerException npe) {
        } catch (PatternSyntaxException pse) {
        }
        return result;
    }

    /**
     * Merges one throwable into the record array and returns the array to persist. Records are
     * matched by their full printed stack trace under key 19: a match gets its count (key 22)
     * raised by one, its time (key 24) refreshed and is moved to the end; otherwise a new record
     * with time, trace, summary, count 1, network type and app version is appended. A null array
     * starts a new one. JSON and package lookup errors are caught, so the returned array may lack
     * the new record.
     */
    private JSONArray saveCrashRecord(Context context, JSONArray records, Throwable exception, String suffix) {
        int index = 0;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exception.printStackTrace(pw);
        String stackTrace = sw.toString();
        JSONArray result = (records == null) ? new JSONArray() : records;
        try {
            // Stored time is the PrefStore offset plus the local clock, e.g. offset 500 ms and
            // clock 1,000,000 ms give 1,000,500.
            long delay = PrefStore.getTimeOffset();
            JSONObject target = null;
            int recordCount = 0;
            // Linear scan that stops at the first record with an equal trace; null slots and
            // records with a different trace are skipped.
            while (true) {
                if (recordCount < result.length()) {
                    JSONObject currentRecord = result.optJSONObject(recordCount);
                    // A record without the trace key makes getString throw, which ends the whole
                    // merge through the JSONException catch below.
                    if (currentRecord == null || !stackTrace.equals(currentRecord.getString(obfuscatedStrings[19]))) {
                        recordCount++;
                        continue;
                    }
                    index = recordCount;
                    target = currentRecord;
                    int frequency = target.getInt(obfuscatedStrings[22]);
                    target.put(obfuscatedStrings[22], frequency + 1);
                    target.put(obfuscatedStrings[24], delay + System.currentTimeMillis());
                    break;
                }
                break;
            }
            if (target == null) {
                JSONObject newRecord = new JSONObject();
                newRecord.put(obfuscatedStrings[24], delay + System.currentTimeMillis());
                newRecord.put(obfuscatedStrings[19], stackTrace);
                newRecord.put(obfuscatedStrings[21], getReportText(exception, suffix));
                newRecord.put(obfuscatedStrings[22], 1);
                // Network type is looked up with the context argument, not with the stored field.
                if (this.context != null || context != null) {
                    newRecord.put(obfuscatedStrings[20], PushUtils.getNetworkType(context));
                }
                if (this.context != null) {
                    // Version fields come from the stored context; table entry 17 is used when
                    // versionName is null, and versionCode is stored as text, e.g. 42 becomes
                    // "42".
                    PackageInfo pkgInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
                    if (pkgInfo != null) {
                        String versionName = pkgInfo.versionName != null ? pkgInfo.versionName : obfuscatedStrings[17];
                        String versionCode = pkgInfo.versionCode + "";
                        newRecord.put(obfuscatedStrings[23], versionName);
                        newRecord.put(obfuscatedStrings[18], versionCode);
                    }
                }
                result.put(newRecord);
            } else {
                // Rebuilds the array without the matched slot and appends the updated record, so
                // the most recently repeated crash sits last; its count was already changed in
                // place.
                result = removeRecord(result, index);
                result.put(target);
            }
        } catch (JSONException e) {
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * Returns a new array holding every element except the one at exceptIndex, keeping their
     * order; an index outside the array copies all elements, and a null array gives null.
     */
    private static JSONArray removeRecord(JSONArray array, int exceptIndex) {
        if (array != null) {
            JSONArray filtered = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                if (i != exceptIndex) {
                    try {
                        filtered.put(array.get(i));
                    } catch (JSONException e) {
                    }
                }
            }
            return filtered;
        }
        return null;
    }

    /**
     * Handles an action string: logs action and data, then acts only when the action equals table
     * entry 6. That path needs a non-null context and a logged-in state from ConfigStore; it
     * builds a report from the cache and, when one exists, sends it with ConfigParser.sendReport
     * and deletes the cache as soon as that call returns, without waiting for a result. An empty
     * or different action, or a null context, only logs.
     */
    public static void dispatch(Context context, String action, String data) {
        Logger2.debug(obfuscatedStrings[4], new StringBuilder(obfuscatedStrings[9]).append(action).append(obfuscatedStrings[7]).append(data).toString());
        if (!StringUtils.isEmpty(action)) {
            if (action.equals(obfuscatedStrings[6])) {
                if (context != null) {
                    if (ConfigStore.isLoggedIn(context)) {
                        JSONObject report = buildReport(context);
                        if (report != null) {
                            ConfigParser.sendReport(context, report);
                            deleteCache(context);
                        }
                        return;
                    }
                    return;
                }
                Logger2.warn(obfuscatedStrings[4], obfuscatedStrings[10]);
                return;
            }
            Logger2.warn(obfuscatedStrings[4], obfuscatedStrings[8]);
            return;
        }
        Logger2.debug(obfuscatedStrings[4], obfuscatedStrings[11]);
    }

    /**
     * Writes the array's JSON text to the private file named by table entry 5, replacing its old
     * content; getBytes uses the platform default charset, the same one loadCache uses to rebuild
     * the string. A null context skips the write and IO errors are dropped.
     */
    private static void persist(Context context, JSONArray array) {
        String content = array.toString();
        if (content != null && content.length() > 0 && context != null) {
            try (FileOutputStream fos = context.openFileOutput(obfuscatedStrings[5], Context.MODE_PRIVATE)) {
                fos.write(content.getBytes());
                fos.flush();
            } catch (FileNotFoundException fnfe) {
            } catch (IOException ioe) {
            }
        }
    }

    /**
     * Removes the cache file from getFilesDir, the directory openFileOutput and openFileInput use,
     * so it targets the same file persist writes; a null context only logs a warning.
     */
    public static void deleteCache(Context context) {
        if (context != null) {
            File file = new File(context.getFilesDir(), obfuscatedStrings[5]);
            if (file.exists()) {
                file.delete();
            }
        } else {
            Logger2.warn(obfuscatedStrings[4], obfuscatedStrings[25]);
        }
    }

    /**
     * Returns null when loadCache finds no usable array. Otherwise wraps the array under key 12
     * with the PrefStore uid (key 16), table entry 6 (key 15), the network type (key 13) and, only
     * when non-empty, the DeviceInfoHelper map (key 14). Any exception stops the filling, but the
     * partly filled object is still returned.
     */
    public static JSONObject buildReport(Context context) {
        JSONObject report = null;
        JSONArray crashArray = loadCache(context);
        if (crashArray != null) {
            report = new JSONObject();
            try {
                report.put(obfuscatedStrings[12], crashArray);
                report.put(obfuscatedStrings[16], PrefStore.getUid());
                report.put(obfuscatedStrings[15], obfuscatedStrings[6]);
                report.put(obfuscatedStrings[13], PushUtils.getNetworkType(context));
                Map<String, String> deviceInfo = DeviceInfoHelper.collectDeviceInfo(context);
                JSONObject deviceInfoObj = new JSONObject(deviceInfo);
                if (deviceInfoObj.length() > 0) {
                    report.put(obfuscatedStrings[14], deviceInfoObj);
                }
            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }
        return report;
    }

    /**
     * Reads the whole cache file in 1024-byte chunks and parses it as a JSON array; returns null
     * when the file is missing, empty, unreadable or not valid JSON, printing the error in the
     * last two cases. context must be non-null because getFilesDir is called before the try block.
     */
    private static JSONArray loadCache(Context context) {
        if (new File(context.getFilesDir(), obfuscatedStrings[5]).exists()) {
            FileInputStream fis = null;
            try {
                fis = context.openFileInput(obfuscatedStrings[5]);
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                while (true) {
                    int bytesRead = fis.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    out.write(buffer, 0, bytesRead);
                }
                if (out.toString().length() > 0) {
                    return new JSONArray(out.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Captures the current default handler only on the first call, so registering again while this
     * instance is already default does not make it delegate to itself; the context is replaced on
     * every call.
     */
    public final void register(Context context) {
        this.context = context;
        if (this.defaultHandler == null) {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * ConfigStore is written only when the flag actually changes; the context is stored either
     * way.
     */
    public final void enable(Context context) {
        this.context = context;
        if (!this.enabled) {
            this.enabled = true;
            ConfigStore.setCrashHandlerEnabled(context, true);
        }
    }

    /**
     * Mirror of enable: stores the context and persists false only on a change.
     */
    public final void disable(Context context) {
        this.context = context;
        if (this.enabled) {
            this.enabled = false;
            ConfigStore.setCrashHandlerEnabled(context, false);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (!this.enabled) {
            Logger2.debug(obfuscatedStrings[4], obfuscatedStrings[2]);
        } else {
            Logger2.debug(obfuscatedStrings[4], obfuscatedStrings[3]);
            JSONArray cachedRecords = loadCache(this.context);
            // Empty suffix makes the summary just exception.toString() or a matching piece of it.
            JSONArray updatedRecords = saveCrashRecord(this.context, cachedRecords, throwable, "");
            // The old file is removed and rewritten with the merged array, which already contains
            // every earlier record.
            deleteCache(this.context);
            persist(this.context, updatedRecords);
            // Give the upload thread up to two seconds before the process goes down
            ReportSenderThread sender = new ReportSenderThread(this);
            sender.start();
            try {
                sender.join(2000);
            } catch (InterruptedException interruptedException) {
            }
        }
        // Skipping delegation to this instance avoids calling this method again on the same
        // throwable.
        if (this.defaultHandler != this) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
        // Runs only if the previous handler returns, so the thread still ends with an exception
        // from here.
        throw new RuntimeException(throwable);
    }
}

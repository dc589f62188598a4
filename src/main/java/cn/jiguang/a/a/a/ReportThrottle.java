/*
 * Throttles reports per tag by remembering when each tag was last recorded. A lazily created
 * singleton holds a map from a digest of the tag to a millisecond timestamp. The first call given
 * a non-null Context points the file field at the cache directory and reads the map from it with
 * Java serialization. record stores the current time and writes the whole map back, and mayReport
 * compares the elapsed time with the interval from ReportInterval. Log tags, messages and the
 * cache file name come from a string table built once in the static initializer.
 */
package cn.jiguang.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.a.b.ReportInterval;
import cn.jiguang.log.Logger2;
import cn.jiguang.util.PushUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public final class ReportThrottle {
    /**
     * Nine entries: slot 1 names the cache file, slot 2 is the log tag, and the others are pieces
     * of log messages.
     */
    private static final String[] stringTable;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ReportThrottle instance;
    private static final Object lock;
    private File file = null;
    private HashMap<String, Long> recordedTimes = null;

    // Decodes the string table.
    static {
        // The slots are filled in order 0 through 8; step starts at -1 so the first string lands
        // in slot 0 via the default branch.
        String[] strings = new String[9];
        int index = 0;
        String encoded = "";
        int step = -1;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int decoding;
            if (length != 1) {
                decoding = 0;
            } else {
                decoding = 1;
            }
            decode: while (true) {
                if (decoding != 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // Each char is XORed in place with a key chosen by its position modulo 5,
                        // one char per pass before control returns to the length check.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 125;
                                break;
                            case 1:
                                key = 29;
                                break;
                            case 2:
                                key = 1;
                                break;
                            case 3:
                                key = 39;
                                break;
                            default:
                                key = 26;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            decoding = 0;
                            continue decode;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                }
                if (length <= pos) {
                    break;
                }
                decoding = 1;
            }
            String decoded = new String(chars).intern();
            // Each case stores the current string, advances the slot and loads the next string;
            // the last case publishes the table and assigns the lock that getInstance synchronizes
            // on.
            switch (step) {
                case 0:
                    strings[index] = decoded;
                    index = 2;
                    encoded = "";
                    step = 1;
                    continue;
                case 1:
                    strings[index] = decoded;
                    index = 3;
                    encoded = "";
                    step = 2;
                    continue;
                case 2:
                    strings[index] = decoded;
                    index = 4;
                    encoded = "";
                    step = 3;
                    continue;
                case 3:
                    strings[index] = decoded;
                    index = 5;
                    encoded = "";
                    step = 4;
                    continue;
                case 4:
                    strings[index] = decoded;
                    index = 6;
                    encoded = "";
                    step = 5;
                    continue;
                case 5:
                    strings[index] = decoded;
                    index = 7;
                    encoded = "";
                    step = 6;
                    continue;
                case 6:
                    strings[index] = decoded;
                    index = 8;
                    encoded = "";
                    step = 7;
                    continue;
                case 7:
                    strings[index] = decoded;
                    stringTable = strings;
                    instance = null;
                    lock = new Object();
                    break;
                default:
                    strings[index] = decoded;
                    index = 1;
                    encoded = "";
                    step = 0;
                    continue;
            }
            break;
        }
    }

    private ReportThrottle() {
    }

    /**
     * The same value mayReport compares against, read fresh on each call.
     */
    public static long getInterval(Context context) {
        return ReportInterval.get(context);
    }

    /**
     * Double-checked: the lock is taken only while no instance exists yet.
     */
    public static ReportThrottle getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ReportThrottle();
                }
            }
        }
        return instance;
    }

    // Loads the stored timestamps from the cache directory.
    private void load(Context context) {
        // Created before any disk read, so record and mayReport have a map even when the file is
        // missing or unreadable.
        if (this.recordedTimes == null) {
            this.recordedTimes = new HashMap<>();
        }
        // The file is set at most once, so later calls skip the disk; a failed read is not retried
        // and the map stays empty until records are added.
        if (this.file == null && context != null) {
            this.file = new File(context.getCacheDir(), stringTable[1]);
            try {
                if (this.file != null && this.recordedTimes != null) {
                    if (this.file.exists()) {
                        try (FileInputStream fis = new FileInputStream(this.file); ObjectInputStream obj = new ObjectInputStream(fis)) {
                            // The stored map replaces the in-memory one wholesale.
                            this.recordedTimes = (HashMap) obj.readObject();
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.warn(stringTable[2], stringTable[0] + e.toString());
            }
        }
    }

    public final void record(Context ctx, String tag) {
        load(ctx);
        String tagStr;
        // An empty or null tag records nothing; other tags are keyed by their digest, matching the
        // lookup in mayReport.
        if (!TextUtils.isEmpty(tag)) {
            tagStr = PushUtils.digestHex(tag);
            this.recordedTimes.put(tagStr, System.currentTimeMillis());
            try {
                // The output stream truncates the file and rewrites the full map each time; if no
                // Context has set file yet, the time stays in memory only.
                if (this.file != null && this.recordedTimes != null) {
                    try (FileOutputStream fis = new FileOutputStream(this.file); ObjectOutputStream obj = new ObjectOutputStream(fis)) {
                        obj.writeObject(this.recordedTimes);
                        obj.flush();
                    }
                }
            } catch (Exception e) {
                // Write failures are only logged; the in-memory time is still kept.
                Logger2.warn(stringTable[2], stringTable[3] + e.toString());
            }
        }
    }

    // True for an empty or unrecorded tag, or when a non-zero interval has passed since the recorded time.
    public final boolean mayReport(Context context, String tag) {
        load(context);
        if (!TextUtils.isEmpty(tag)) {
            String tagStr = PushUtils.digestHex(tag);
            Long lastTimestamp = this.recordedTimes.get(tagStr);
            if (lastTimestamp != null) {
                long now = System.currentTimeMillis();
                long last = lastTimestamp.longValue();
                long timeout = ReportInterval.get(context);
                Logger2.debug(stringTable[2], stringTable[7] + tagStr + stringTable[8] + now + stringTable[4] + last + stringTable[6] + timeout);
                // A zero interval blocks every recorded tag. With the default interval of 86400000
                // ms, last = 1000 and now = 86401001 give a gap of 86400001, which passes; a gap
                // of exactly 86400000 does not.
                return timeout != 0 && now - last > timeout;
            } else {
                Logger2.debug(stringTable[2], stringTable[7] + tagStr + stringTable[5]);
                return true;
            }
        }
        return true;
    }
}

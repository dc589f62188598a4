package cn.jiguang.sdkstate;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.base.sdkstate.ResultCallback;
import cn.jiguang.log.Logger2;
import cn.jiguang.push.core.Command;
import cn.jiguang.push.core.EventDispatcher;
import cn.jiguang.push.core.ServiceController;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.storage.PrefStore;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDKs' report records: kept between runs in the SharedPreferences file "push_reports", and
 * sent to the push server on the push connection. A report packet: U16 length, U8 1, U8 27, U64
 * request id, U32 session id, U64 juid, LV records (a JSON array, UTF-8).
 */
public final class ConfigParser {
    static final String TAG = "ConfigParser";
    static final int REPORT = 27;
    static final String FILE = "push_reports";
    /** The push configuration the server config last named. */
    static JSONObject config = new JSONObject();

    private ConfigParser() {
    }

    public static void parse(String text) {
        try {
            config = new JSONObject(text);
        } catch (JSONException e) {
            Logger2.warn(TAG, "push configuration is not JSON: " + e.getMessage());
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Keeps a record under key; null drops it. */
    public static void save(Context context, String key, JSONObject record) {
        if (record == null) {
            prefs(context).edit().remove(key).commit();
        } else {
            prefs(context).edit().putString(key, record.toString()).commit();
        }
    }

    public static JSONObject load(Context context, String key) {
        try {
            String text = prefs(context).getString(key, null);
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Counts the bytes of the records kept. */
    public static void recordLength(Context context, int bytes) {
        prefs(context).edit().putLong("record_bytes", prefs(context).getLong("record_bytes", 0L) + bytes).commit();
    }

    public static void sendReport(Context context, JSONObject record) {
        send(context, new JSONArray().put(record));
    }

    public static void send(Context context, JSONArray records) {
        sendReports(context, records, null);
    }

    /** callback hears 0 once the server took the records, non-zero when there is no connection. */
    public static void sendReports(Context context, JSONArray records, ResultCallback callback) {
        if (!ServiceController.isRunning()) {
            Logger2.info(TAG, "no push connection for " + records.length() + " records");
            if (callback != null) {
                callback.onResult(Command.NO_ANSWER);
            }
            return;
        }
        OutputDataUtil packet = new OutputDataUtil(20480);
        packet.writeU16(0);
        packet.writeU8(1);
        packet.writeU8(REPORT);
        packet.writeU64(PrefStore.nextSequence());
        packet.writeU32(ConfigStore.getSessionId());
        packet.writeU64(ConfigStore.getUserId(context));
        packet.writeByteArrayincludeLength(records.toString().getBytes(StandardCharsets.UTF_8));
        packet.writeU16At(packet.current(), 0);
        EventDispatcher.getInstance().send(packet.toByteArray(), SdkType.JCORE.name(), callback);
    }
}

package cn.jiguang.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.core.JpushConfig;
import cn.jiguang.core.storage.Credentials;

import java.security.SecureRandom;

/**
 * The push SDK's own settings, in the SharedPreferences file "push_prefs" of the application
 * context that JPushInterface.init keeps. The push server the SDK reaches is the cached one
 * ("cached_host", "cached_port"), else the last one it reached ("last_host", "last_port").
 */
public final class PrefStore {
    public static final String FILE = "push_prefs";
    private static final long CONFIG_TTL_MS = 24 * 60 * 60 * 1000L;

    private PrefStore() {
    }

    private static SharedPreferences prefs() {
        return JpushConfig.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static Long getJuid() {
        return ConfigStore.getUserId(null);
    }

    /** This install's own id, made on first use. */
    public static synchronized long getUid() {
        long uid = prefs().getLong("uid", 0L);
        if (uid == 0L) {
            uid = new SecureRandom().nextLong() & Long.MAX_VALUE;
            prefs().edit().putLong("uid", uid).commit();
        }
        return uid;
    }

    /** The heartbeat interval in seconds; the login answer saves it in milliseconds. */
    public static int getHeartbeatInterval() {
        return (int) (prefs().getLong("heartbeat_ms", 300000L) / 1000);
    }

    public static void saveHeartbeatInterval(long millis) {
        prefs().edit().putLong("heartbeat_ms", millis).commit();
    }

    public static long getAlarmIntervalSeconds() {
        return getHeartbeatInterval();
    }

    /** Milliseconds the server's clock is ahead of this device's. */
    public static long getTimeOffset() {
        return prefs().getLong("time_offset", 0L);
    }

    /** Now by the server's clock, in seconds. */
    public static long getReportTime() {
        return (System.currentTimeMillis() + getTimeOffset()) / 1000;
    }

    public static long getReportValue() {
        return getReportTime();
    }

    public static void clearServerHost() {
        prefs().edit().remove("cached_host").remove("last_host").commit();
    }

    public static void clearServerPort() {
        prefs().edit().remove("cached_port").remove("last_port").commit();
    }

    public static String getCachedHost() {
        return prefs().getString("cached_host", null);
    }

    public static int getCachedPort() {
        return prefs().getInt("cached_port", 0);
    }

    public static String getLastHost() {
        return prefs().getString("last_host", "");
    }

    public static int getLastPort() {
        return prefs().getInt("last_port", 0);
    }

    public static void saveLastServer(String host, int port) {
        prefs().edit().putString("last_host", host).putInt("last_port", port).commit();
    }

    public static String getServerConfig() {
        return prefs().getString("server_config", "");
    }

    public static boolean isServerConfigExpired() {
        return System.currentTimeMillis() - prefs().getLong("server_config_time", 0L) > CONFIG_TTL_MS;
    }

    public static void updateServerConfigTime() {
        prefs().edit().putLong("server_config_time", System.currentTimeMillis()).commit();
    }

    /** Whether the network differs from the one seen last time; remembers this one. */
    public static boolean isNetworkChanged(String state) {
        boolean changed = !state.equals(prefs().getString("network_state", null));
        prefs().edit().putString("network_state", state).commit();
        return changed;
    }

    /** Whether the push service is held back from reconnecting. */
    public static boolean isSuspended() {
        return prefs().getBoolean("suspended", false);
    }

    public static void saveRegisterCode(Context context, int code) {
        prefs().edit().putInt("register_code", code).commit();
    }

    public static synchronized long nextSequence() {
        long next = prefs().getLong("sequence", 0L) + 1;
        prefs().edit().putLong("sequence", next).commit();
        return next;
    }

    public static int getMessageState() {
        return prefs().getInt("message_state", -1);
    }

    public static boolean isMessageStateKnown() {
        return prefs().contains("message_state");
    }

    /** The app key the account was saved under; null when signed out. */
    public static void setKey(String key) {
        prefs().edit().putString("key", key).commit();
    }

    public static String getKey(String def) {
        return prefs().getString("key", def);
    }

    public static String getDeviceId(Context context) {
        return prefs().getString("device_id", "");
    }

    public static void setDeviceId(Context context, String id) {
        prefs().edit().putString("device_id", id).commit();
    }

    public static String getStoredUuid(Context context) {
        return prefs().getString("uuid", "");
    }

    public static void setStoredUuid(Context context, String uuid) {
        prefs().edit().putString("uuid", uuid).commit();
    }

    public static Credentials getCredentials() {
        return new Credentials(prefs().getString("imei", ""), prefs().getString("secure_id", ""),
                prefs().getString("mac", ""));
    }

    public static String getMacHash() {
        return prefs().getString("mac_hash", "");
    }
}

/*
 * Keeps the push client's account, session, device and connection settings in one lazily created
 * ShareStore singleton, reached only through static methods. Every accessor first calls
 * ensureInitialized, which builds and registers the store from the given context or, when that is
 * null, from JpushConfig.context. If neither exists, it logs a warning and the accessor returns
 * its default or does nothing. Most keys come from a string table that the static initializer
 * fills before any method runs. Account writes also keep PrefStore's key in step with the saved
 * app key, and isReady asks the connection layer instead of reading stored data.
 */
package cn.jiguang.storage;

import android.content.Context;

import cn.jiguang.android.ShareValues;
import cn.jiguang.core.JpushConfig;
import cn.jiguang.core.connection.ConnectionStatus;
import cn.jiguang.push.core.PushConnection;
import cn.jiguang.log.Logger2;
import cn.jiguang.util.StringUtils;
import cn.jiguang.util.store.ConnectionMonitor;
import cn.jiguang.util.store.ShareStore;

import java.io.Serializable;

public final class ConfigStore extends ShareStore {

    /**
     * Key names, the key prefix, the warning tag and message, and the store name, filled once by
     * the static initializer: index 14 names the backing store, 12 and 13 feed the warning in
     * ensureInitialized, and 0 prefixes caller keys.
     */
    private static final String[] strings;

    /**
     * Volatile so that a store created on one thread by ensureInitialized is visible to the
     * others; only initialize assigns it.
     */
    private static volatile ConfigStore instance;


    /**
     * Private, so instances come only from initialize; the backing store is named by strings[14].
     */
    private ConfigStore(Context context) {
        super(context, strings[14]);
    }

    public static int getSessionId() {
        // Takes the null-context path, so it finds a store only if one already exists or
        // JpushConfig.context is set; otherwise it returns 0.
        return !ensureInitialized(null) ? 0 : instance.get(strings[4], 0, 3);
    }

    public static void initialize(Context context) {
        // Replaces any existing instance and registers the new one with the ShareStore base; the
        // lazy path through ensureInitialized calls this only when no instance exists yet.
        register(instance = new ConfigStore(context));
    }

    public static void setSessionId(Context context, int sessionId) {
        if (ensureInitialized(context)) {
            instance.put(strings[4], sessionId, 3);
        }
    }

    public static void setTimestamp(Context context, long timestamp) {
        if (ensureInitialized(context)) {
            instance.put(strings[8], timestamp, 2);
        }
    }

    public static void saveAccount(Context context, long uid, String username) {
        if (ensureInitialized(context)) {
            // The uid and the username go in one putAll batch. PrefStore's key is then set to the
            // currently stored app key, which is "" when none was saved.
            instance.putAll(new ShareValues().put(strings[10], uid).putString(strings[11], username), 3);
            PrefStore.setKey(getAppKey(context));
        }
    }

    public static void saveSession(Context context, long uid, String username, String alias, String token) {
        if (ensureInitialized(context)) {
            ShareValues values = new ShareValues()
                    .put(strings[10], uid)
                    .putString(strings[11], username)
                    .putString(strings[6], alias);

            // A token that StringUtils.isEmpty reports as empty is skipped, so the stored token
            // survives; for example, saveSession(ctx, 7, "a", "b", "") updates the uid, name and
            // alias but keeps the old token.
            if (!StringUtils.isEmpty(token)) {
                values.putString(strings[7], token);
            }

            instance.putAll(values, 3);
            PrefStore.setKey(getAppKey(context));
        }
    }

    public static void saveValues(Context context, ShareValues values) {
        if (ensureInitialized(context)) {
            instance.putAll(values, 2);
        }
    }

    public static void setStatus(Context context, ConnectionStatus status) {
        if (ensureInitialized(context)) {
            // Stores the enum's name so that getStatus can rebuild it with valueOf.
            instance.put(strings[1], status.name(), 2);
        }
    }

    public static void setCrashHandlerEnabled(Context context, boolean enabled) {
        if (ensureInitialized(context)) {
            instance.put(strings[2], enabled, 2);
        }
    }

    public static <T extends Serializable> void putSerializable(Context context, String key, T value) {
        if (ensureInitialized(context)) {
            // Unlike putString, the caller's key is used without a prefix, so it shares one
            // namespace with the fixed keys and can overwrite them.
            instance.put(key, value, 2);
        }
    }

    public static void putString(Context context, String key, String value) {
        if (ensureInitialized(context)) {
            // Caller keys get the strings[0] prefix, so they must be read back with
            // getPrefixedString; getSerializable would look up the bare key and miss them.
            instance.put(strings[0] + key, value, 2);
        }
    }

    public static void saveDeviceInfo(Context context, String alias, String token, String appKey, String registrationId, String status) {
        if (ensureInitialized(context)) {
            ShareValues values = new ShareValues()
                    .put(strings[6], alias)
                    .put(strings[7], token)
                    .put(strings[3], appKey)
                    .put(strings[5], registrationId)
                    .put(strings[1], status);
            // All five values are written in one batch. The status is stored as a raw string that
            // getStatus later passes to ConnectionStatus.valueOf, so it has to match a constant
            // name.
            instance.putAll(values, 3);
        }
    }

    public static void setRegistrationId(String id) {
        // There is no Context parameter, so a missing store can only be created from
        // JpushConfig.context.
        if (ensureInitialized(null)) {
            instance.put(strings[5], id, 2);
        }
    }

    public static boolean setToken(Context context, String token) {
        // Returns false when no store is available; otherwise returns whatever the store's put
        // reports.
        return !ensureInitialized(context) ? false : instance.put(strings[7], token, 3);
    }

    public static ShareValues getValues(Context context, ShareValues values) {
        // When no store is available, the caller's own ShareValues object comes back as it was
        // passed, so any defaults the caller put in it act as the result.
        return !ensureInitialized(context) ? values : instance.getAll(values, 2);
    }

    public static <T extends Serializable> T getSerializable(Context context, String key, T defaultValue) {
        return !ensureInitialized(context) ? defaultValue : instance.get(key, defaultValue, 2);
    }

    public static void reset(Context context) {
        if (ensureInitialized(context)) {
            instance.clear(context);
        }
    }

    public static void setAppKey(Context context, String key) {
        if (ensureInitialized(context)) {
            instance.put(strings[3], key, 3);
        }
    }

    public static void setPushStopped(Context context, boolean stopped) {
        if (ensureInitialized(context)) {
            instance.put(strings[9], stopped, 3);
        }
    }

    public static boolean isCrashHandlerEnabled() {
        // Defaults to true, so the handler counts as enabled until setCrashHandlerEnabled(false)
        // is stored; it reads false only when no store can be created.
        return !ensureInitialized(null) ? false : instance.get(strings[2], true, 2);
    }

    public static String getRegistrationId() {
        return !ensureInitialized(null) ? "" : instance.get(strings[5], "", 2);
    }

    public static String getAlias(Context context) {
        return !ensureInitialized(context) ? "" : instance.get(strings[6], "", 3);
    }

    public static String getPrefixedString(Context context, String key) {
        return !ensureInitialized(context) ? "" : instance.get(strings[0] + key, "", 2);
    }

    public static String getToken(Context context) {
        return !ensureInitialized(context) ? "" : instance.get(strings[7], "", 3);
    }

    public static boolean isReady() {
        // A registered delegate takes priority. If its isConnected throws, the exception is
        // swallowed and the PushConnection handle decides instead.
        if (ConnectionMonitor.getDelegate() != null) {
            try {
                return ConnectionMonitor.getDelegate().isConnected();
            } catch (Exception ignored) {
            }
        }
        // A nonzero handle counts as connected, and 0 as not connected.
        return PushConnection.connectionHandle.get() != 0l;
    }

    public static long getUserId(Context context) {
        return !ensureInitialized(context) ? 0l : instance.get(strings[10], 0l, 3);
    }

    public static boolean isLoggedIn(Context context) {
        // Both parts are required: uid 42 with alias "" gives false, and so does uid 0 with any
        // alias.
        long  userId = getUserId(context);
        String alias = getAlias(context);
        return userId > 0 && !StringUtils.isEmpty(alias);
    }

    public static String getNickname(Context context) {
        return !ensureInitialized(context) ? "" : instance.get(strings[11], "", 3);
    }

    public static void clearAccount(Context context) {
        if (ensureInitialized(context)) {
            // Fields are overwritten with 0 and empty strings instead of being removed; getUserId
            // and the string getters read these the same as keys that were never set.
            ShareValues values = new ShareValues()
                    .put(strings[10], 0L)
                    .putString(strings[11], "")
                    .putString(strings[6], "")
                    .putString(strings[7], "");
            instance.putAll(values, 3);
            // Clearing PrefStore's key undoes the setKey calls made by saveAccount and
            // saveSession.
            PrefStore.setKey(null);
        }
    }

    public static String getAppKey(Context context) {
        return !ensureInitialized(context) ? "" : instance.get(strings[3], "", 3);
    }

    public static ConnectionStatus getStatus(Context context) {
        // valueOf throws IllegalArgumentException if the stored text is not a constant name. The
        // lookup default is DEFAULT's own name, so an unset key still parses.
        return !ensureInitialized(context) ? ConnectionStatus.DEFAULT : ConnectionStatus.valueOf(instance.get(strings[1], ConnectionStatus.DEFAULT.name(), 2));
    }

    public static boolean isPushStopped(Context context) {
        return !ensureInitialized(context) ? false : instance.get(strings[9], false, 3);
    }

    public static long getTimestamp(Context context) {
        // -1 means that no timestamp was ever stored or that no store exists.
        return !ensureInitialized(context) ? -1l : instance.get(strings[8], -1l, 2);
    }

    public static String getSavedId(Context context) {
        // Uses a literal key rather than the string table; saveId writes the same key.
        return !ensureInitialized(context) ? "" : instance.get("device_id", "", 3);
    }

    public static void saveId(Context context, String id) {
        if (ensureInitialized(context)) {
            instance.put("device_id", id, 3);
        }
    }

    public static void clearSavedId(Context context) {
        // Writes an empty string instead of deleting the key, which getSavedId cannot tell apart
        // from an id that was never saved.
        saveId(context, "");
    }

    public static boolean isReceiverCheckSkipped(Context context) {
        // No method in this class writes this key, so it reads false unless some other path has
        // set it, for example putSerializable with the same literal.
        return !ensureInitialized(context) ? false : instance.get("skip_receiver_check", false, 3);
    }

    /** Registered once the server has given this device a user id. */
    public static boolean isRegistered(Context context) {
        // Shares getUserId's default of 0, so an unavailable store reads as unregistered.
        return getUserId(context) > 0;
    }

    /** Whether the device may send analytics reports; nothing here turns it off. */
    public static boolean canReport(Context context) {
        // Defaults to true when a store exists, but returns false when none can be created.
        return !ensureInitialized(context) ? false : instance.get("can_report", true, 3);
    }

    /** The push configuration the server config named. */
    public static void saveConfig(String config) {
        // Like setRegistrationId, this can create a missing store only through
        // JpushConfig.context.
        if (ensureInitialized(null)) {
            instance.put("push_config", config, 2);
        }
    }

    private static boolean ensureInitialized(Context context) {
        if (instance == null) {
            // Uses the application context so that the long-lived singleton does not hold on to a
            // shorter-lived context.
            Context ctx = context == null ? JpushConfig.context : context.getApplicationContext();
            if(ctx!=null){
                initialize(ctx);
            }

            // Re-checked because initialize is skipped when both contexts are null; every caller
            // treats false as "use the default or do nothing".
            if (instance == null) {
                Logger2.warn(strings[12], strings[13]);
                return false;
            }
        }

        return true;
    }

    // XOR-decodes the string table
    static {
        // Each table entry starts from its encoded text. Every character is XORed with one of five
        // keys chosen by its position modulo 5, and the result is interned.
        final String[] strs = new String[15];
        int index = 0;
        String encoded = "";
        int state = -1;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int decoding;
            // A one-character entry goes straight into the XOR step, while longer entries pass the
            // length check first; an empty entry never reaches the XOR step.
            if (length != 1) {
                decoding = 0;
            } else {
                decoding = 1;
            }
            decode:
            while (true) {
                if (decoding != 0) {
                    int keyIndex = pos;
                    char[] target = chars;
                    while (true) {
                        char c = target[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 90;
                                break;
                            case 1:
                                key = 23;
                                break;
                            case 2:
                                key = 53;
                                break;
                            case 3:
                                key = 102;
                                break;
                            default:
                                key = 6;
                                break;
                        }
                        target[pos] = (char) (key ^ c);
                        // After each character, control jumps back to the length check, so the
                        // text is processed one character per pass until pos reaches the length.
                        pos = keyIndex + 1;
                        if (length != 0) {
                            decoding = 0;
                            continue decode;
                        }
                        target = chars;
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
            // The state starts at -1, so the default branch fills slot 0 first. Each case k then
            // fills slot k+1 and moves on, and case 13 fills slot 14 and leaves the loop, so all
            // 15 slots are filled in order.
            switch (state) {
                case 0:
                    strs[index] = decoded;
                    index = 2;
                    encoded = "";
                    state = 1;
                    continue;
                case 1:
                    strs[index] = decoded;
                    index = 3;
                    encoded = "";
                    state = 2;
                    continue;
                case 2:
                    strs[index] = decoded;
                    index = 4;
                    encoded = "";
                    state = 3;
                    continue;
                case 3:
                    strs[index] = decoded;
                    index = 5;
                    encoded = "";
                    state = 4;
                    continue;
                case 4:
                    strs[index] = decoded;
                    index = 6;
                    encoded = "";
                    state = 5;
                    continue;
                case 5:
                    strs[index] = decoded;
                    index = 7;
                    encoded = "";
                    state = 6;
                    continue;
                case 6:
                    strs[index] = decoded;
                    index = 8;
                    encoded = "";
                    state = 7;
                    continue;
                case 7:
                    strs[index] = decoded;
                    index = 9;
                    encoded = "";
                    state = 8;
                    continue;
                case 8:
                    strs[index] = decoded;
                    index = 10;
                    encoded = "";
                    state = 9;
                    continue;
                case 9:
                    strs[index] = decoded;
                    index = 11;
                    encoded = "";
                    state = 10;
                    continue;
                case 10:
                    strs[index] = decoded;
                    index = 12;
                    encoded = "";
                    state = 11;
                    continue;
                case 11:
                    strs[index] = decoded;
                    index = 13;
                    encoded = "";
                    state = 12;
                    continue;
                case 12:
                    strs[index] = decoded;
                    index = 14;
                    encoded = "";
                    state = 13;
                    continue;
                case 13:
                    strs[index] = decoded;
                    break;
                default:
                    strs[index] = decoded;
                    index = 1;
                    encoded = "";
                    state = 0;
                    continue;
            }
            break;
        }
        strings = strs;
    }
}

/*
 * Gathers a snapshot of the running app and device into one lazily created shared instance: app
 * label, version, install time, signature digest, OS release and SDK level, model, screen size,
 * locale, timezone and hardware identifiers. A caller gets the instance with getInstance and then
 * calls init with a Context. init fills most fields in one pass and then sets the initialized
 * flag, so later calls return at once. Two values, a random UUID and a first-start timestamp, are
 * kept in private SharedPreferences so they survive restarts. soleId is picked last from the
 * identifiers already loaded, and every text constant the code uses is read by position from the
 * STRINGS table built in the static block.
 */
package cn.jiguang.share.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jiguang.share.android.net.ReflectInvoker;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Shared instance; it stays null until the first getInstance call.
     */
    private static DeviceInfo instance;
    /**
     * Holds 48 constants, filled once by the static block. Log tags, preference keys, permission
     * and service names and toString labels are all read from it by index, so moving an entry
     * changes its meaning at every use.
     */
    private static final String[] STRINGS;
    /**
     * Set by init. checkPermission reads it, so init must run before that method is used.
     */
    private Context context;
    /**
     * Opened in init. commitString does nothing while this is null.
     */
    private SharedPreferences sharedPreferences;
    private String appName;
    private String pkgName;
    private String signature;
    private String osRelease;
    private String model;
    private String baseband;
    private String device;
    private int width;
    private int height;
    /**
     * After init this is "" rather than null when the secure setting cannot be read.
     */
    private String androidId;
    private String imei;
    private String macAddress;
    /**
     * init never assigns this; only setNetType does.
     */
    private String netType;
    private int versionCode;
    private String versionName;
    /**
     * Read from preferences in init and generated only when the stored value is empty.
     */
    private String uuid;
    /**
     * Assigned at the end of init by chooseSoleId.
     */
    private String soleId;
    private String os;
    private String osVersion;
    private String timezone;
    private String language;
    private String installTime;
    private String firstStartTime;
    /**
     * Set true as the last step of init, so a throw partway through leaves it false and a later
     * init call retries the whole load.
     */
    private transient AtomicBoolean initialized = new AtomicBoolean(false);

    // Decodes the XOR-obfuscated string table.
    static {
        // One slot per table entry, indices 0 to 47.
        String[] decoded = new String[48];
        int index = 0;
        // Source text of the entry being processed; each state step replaces it before the next
        // pass.
        String encoded = "";
        // The start value -1 selects the default branch, which stores slot 0 and moves to state 0.
        // Each later state n stores slot n+1, so states -1 to 46 fill slots 0 to 47 in order.
        int state = -1;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int pending;
            // A one-character input sets pending at once; a longer one starts at 0 and is switched
            // on by the length check further down.
            if (length != 1) {
                pending = 0;
            } else {
                pending = 1;
            }
            decodeLoop: while (true) {
                if (pending != 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // Picks the key by position modulo 5: positions 0 and 2 use 72, 1 uses 31,
                        // 3 uses 127 and 4 uses 60. Position 7, for example, gives 7 % 5 = 2 and
                        // so uses 72.
                        switch (keyPos % 5) {
                            case 0:
                            case 2:
                                key = 72;
                                break;
                            case 1:
                                key = 31;
                                break;
                            case 3:
                                key = 127;
                                break;
                            default:
                                key = 60;
                                break;
                        }
                        // XOR with the same key is its own inverse, so this single step turns each
                        // character back.
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        // For any non-empty input, control goes back to the outer loop after each
                        // character, where the position is checked against the length.
                        if (length != 0) {
                            pending = 0;
                            continue decodeLoop;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                }
                // Stops once the position has passed every character of the current entry.
                if (length <= pos) {
                    break;
                }
                pending = 1;
            }
            // Interning lets equal constants share one String instance.
            String plain = new String(chars).intern();
            // The state number says which slot the text just processed belongs in and which step
            // comes next.
            switch (state) {
                case 0:
                    decoded[index] = plain;
                    index = 2;
                    encoded = "";
                    state = 1;
                    continue;
                case 1:
                    decoded[index] = plain;
                    index = 3;
                    encoded = "";
                    state = 2;
                    continue;
                case 2:
                    decoded[index] = plain;
                    index = 4;
                    encoded = "";
                    state = 3;
                    continue;
                case 3:
                    decoded[index] = plain;
                    index = 5;
                    encoded = "";
                    state = 4;
                    continue;
                case 4:
                    decoded[index] = plain;
                    index = 6;
                    encoded = "";
                    state = 5;
                    continue;
                case 5:
                    decoded[index] = plain;
                    index = 7;
                    encoded = "";
                    state = 6;
                    continue;
                case 6:
                    decoded[index] = plain;
                    index = 8;
                    encoded = "";
                    state = 7;
                    continue;
                case 7:
                    decoded[index] = plain;
                    index = 9;
                    encoded = "";
                    state = 8;
                    continue;
                case 8:
                    decoded[index] = plain;
                    index = 10;
                    encoded = "";
                    state = 9;
                    continue;
                case 9:
                    decoded[index] = plain;
                    index = 11;
                    encoded = "";
                    state = 10;
                    continue;
                case 10:
                    decoded[index] = plain;
                    index = 12;
                    encoded = "";
                    state = 11;
                    continue;
                case 11:
                    decoded[index] = plain;
                    index = 13;
                    encoded = "";
                    state = 12;
                    continue;
                case 12:
                    decoded[index] = plain;
                    index = 14;
                    encoded = "";
                    state = 13;
                    continue;
                case 13:
                    decoded[index] = plain;
                    index = 15;
                    encoded = "";
                    state = 14;
                    continue;
                case 14:
                    decoded[index] = plain;
                    index = 16;
                    encoded = "";
                    state = 15;
                    continue;
                case 15:
                    decoded[index] = plain;
                    index = 17;
                    encoded = "";
                    state = 16;
                    continue;
                case 16:
                    decoded[index] = plain;
                    index = 18;
                    encoded = "";
                    state = 17;
                    continue;
                case 17:
                    decoded[index] = plain;
                    index = 19;
                    encoded = "";
                    state = 18;
                    continue;
                case 18:
                    decoded[index] = plain;
                    index = 20;
                    encoded = "";
                    state = 19;
                    continue;
                case 19:
                    decoded[index] = plain;
                    index = 21;
                    encoded = "";
                    state = 20;
                    continue;
                case 20:
                    decoded[index] = plain;
                    index = 22;
                    encoded = "";
                    state = 21;
                    continue;
                case 21:
                    decoded[index] = plain;
                    index = 23;
                    encoded = "";
                    state = 22;
                    continue;
                case 22:
                    decoded[index] = plain;
                    index = 24;
                    encoded = "";
                    state = 23;
                    continue;
                case 23:
                    decoded[index] = plain;
                    index = 25;
                    encoded = "";
                    state = 24;
                    continue;
                case 24:
                    decoded[index] = plain;
                    index = 26;
                    encoded = "";
                    state = 25;
                    continue;
                case 25:
                    decoded[index] = plain;
                    index = 27;
                    encoded = "";
                    state = 26;
                    continue;
                case 26:
                    decoded[index] = plain;
                    index = 28;
                    encoded = "";
                    state = 27;
                    continue;
                case 27:
                    decoded[index] = plain;
                    index = 29;
                    encoded = "";
                    state = 28;
                    continue;
                case 28:
                    decoded[index] = plain;
                    index = 30;
                    encoded = "";
                    state = 29;
                    continue;
                case 29:
                    decoded[index] = plain;
                    index = 31;
                    encoded = "";
                    state = 30;
                    continue;
                case 30:
                    decoded[index] = plain;
                    index = 32;
                    encoded = "";
                    state = 31;
                    continue;
                case 31:
                    decoded[index] = plain;
                    index = 33;
                    encoded = "";
                    state = 32;
                    continue;
                case 32:
                    decoded[index] = plain;
                    index = 34;
                    encoded = "";
                    state = 33;
                    continue;
                case 33:
                    decoded[index] = plain;
                    index = 35;
                    encoded = "";
                    state = 34;
                    continue;
                case 34:
                    decoded[index] = plain;
                    index = 36;
                    encoded = "";
                    state = 35;
                    continue;
                case 35:
                    decoded[index] = plain;
                    index = 37;
                    encoded = "";
                    state = 36;
                    continue;
                case 36:
                    decoded[index] = plain;
                    index = 38;
                    encoded = "";
                    state = 37;
                    continue;
                case 37:
                    decoded[index] = plain;
                    index = 39;
                    encoded = "";
                    state = 38;
                    continue;
                case 38:
                    decoded[index] = plain;
                    index = 40;
                    encoded = "";
                    state = 39;
                    continue;
                case 39:
                    decoded[index] = plain;
                    index = 41;
                    encoded = "";
                    state = 40;
                    continue;
                case 40:
                    decoded[index] = plain;
                    index = 42;
                    encoded = "";
                    state = 41;
                    continue;
                case 41:
                    decoded[index] = plain;
                    index = 43;
                    encoded = "";
                    state = 42;
                    continue;
                case 42:
                    decoded[index] = plain;
                    index = 44;
                    encoded = "";
                    state = 43;
                    continue;
                case 43:
                    decoded[index] = plain;
                    index = 45;
                    encoded = "";
                    state = 44;
                    continue;
                case 44:
                    decoded[index] = plain;
                    index = 46;
                    encoded = "";
                    state = 45;
                    continue;
                case 45:
                    decoded[index] = plain;
                    index = 47;
                    encoded = "";
                    state = 46;
                    continue;
                case 46:
                    decoded[index] = plain;
                    // Slot 47 is the last one, so the finished table is published here and both
                    // loops end.
                    STRINGS = decoded;
                    break;
                // Reached only on the very first pass, while state is still -1.
                default:
                    decoded[index] = plain;
                    index = 1;
                    encoded = "";
                    state = 0;
                    continue;
            }
            break;
        }
    }

    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private DeviceInfo() {}

    /**
     * Looks up this app's own ApplicationInfo. If the package manager does not know the name, it
     * logs and returns null, and init then leaves appName unset.
     */
    private static ApplicationInfo getApplicationInfo(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(STRINGS[3], STRINGS[39], e);
            return null;
        }
    }

    // First non-empty of MAC address, IMEI, Android id, falling back to the stored UUID.
    private String chooseSoleId() {
        // The checks run in a fixed order. For example, with macAddress and imei both "" and
        // androidId "abc", the result is "abc". This reads whatever fields are set at call time,
        // so it only gives meaningful values after init has loaded them.
        if (TextUtils.isEmpty(macAddress)) {
            if (TextUtils.isEmpty(imei)) {
                if (TextUtils.isEmpty(androidId)) {
                    return uuid;
                }
                return androidId;
            }
            return imei;
        }
        return macAddress;
    }

    // Invokes a static (String, String) method by reflection; returns the default on failure.
    private static String getReflectedString(Context context, String key, String defaultValue) {
        String result;
        try {
            // The class and method names come from STRINGS[1] and STRINGS[0]. The class object is
            // passed as the receiver, which a static method ignores.
            Class clazz = context.getClassLoader().loadClass(STRINGS[1]);
            Class[] paramTypes = {String.class, String.class};
            result = (String) clazz.getMethod(STRINGS[0], paramTypes).invoke(clazz, key, defaultValue);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Hashes text with the algorithm named in STRINGS[34] and returns the digest as lowercase hex,
     * two digits per byte. If the algorithm cannot be loaded, it logs and returns "".
     */
    private static String digestHex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance(STRINGS[34]);
            char[] chars = text.toCharArray();
            byte[] bytes = new byte[chars.length];
            for (int j = 0; j < chars.length; j++) {
                // Keeps only the low 8 bits of each char. The input from getSignatureChars is hex
                // text, so every char already fits in one byte.
                bytes[j] = (byte) chars[j];
            }
            byte[] hash = digest.digest(bytes);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                int value = hash[i] & 0xff;
                // Integer.toHexString(10) gives "a", so a leading "0" is added to make "0a" and
                // keep every byte two digits wide.
                if (value < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(value));
            }
            return buffer.toString();
        } catch (Exception e) {
            Log.d(STRINGS[3], STRINGS[33]);
            return "";
        }
    }

    /**
     * True only when the permission is granted to this app's own package name.
     */
    private static boolean hasPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    private static String getMacAddress(Context context, String defaultValue) {
        // From API 23 the value comes from the first output line of the command in STRINGS[7].
        // Older devices ask WifiManager instead, and only when the permission in STRINGS[6] is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reads the first output line of a shell command.
            InputStreamReader streamReader = null;
            LineNumberReader lineReader = null;
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(STRINGS[7]);
                streamReader = new InputStreamReader(process.getInputStream());
                lineReader = new LineNumberReader(streamReader);
                String line = lineReader.readLine();
                // This branch returns "" rather than defaultValue, both when the output is empty
                // and when any exception occurs.
                return TextUtils.isEmpty(line) ? "" : line.trim();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                // This cleanup runs on every path out of the try, so both readers are closed and
                // the process is destroyed even after an early return.
                if (streamReader != null) {
                    try {
                        streamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (lineReader != null) {
                    try {
                        lineReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (process != null) {
                    process.destroy();
                }
            }
        }
        // Without the permission, or when WifiManager gives an empty address or throws, the
        // caller's default comes back.
        if (hasPermission(context, STRINGS[6])) {
            String address;
            try {
                address = ((WifiManager) context.getSystemService(STRINGS[8])).getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                return defaultValue;
            }
            if (!TextUtils.isEmpty(address)) {
                return address;
            }
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * Copies the version code, version name and first-install time. Names longer than 30
     * characters are cut, so a 35-character name keeps its first 30. A null versionName throws
     * inside the try and is only logged, and by then versionCode and installTime are already set.
     */
    private void loadPackageInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            installTime = "" + packageInfo.firstInstallTime;
            if (versionName.length() > 30) {
                versionName = versionName.substring(0, 30);
            }
        } catch (Exception e) {
            Logger.d(STRINGS[3], STRINGS[35]);
        }
    }

    /**
     * Scans the installed packages for this app's own entry and returns its first signature as a
     * char string, or null if the entry is not found. init hashes the result with digestHex.
     */
    private String getSignatureChars(Context context) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            if (info.packageName.equals(context.getPackageName())) {
                return info.signatures[0].toCharsString();
            }
        }
        return null;
    }

    /**
     * Same check as hasPermission, applied to the permission in STRINGS[9].
     */
    private static boolean canReadDeviceId(Context context) {
        return context.getPackageManager().checkPermission(STRINGS[9], context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Removes every match of the pattern in STRINGS[41]. Null or empty input gives "". The pattern
     * is compiled again on each call.
     */
    public static String filterSpecialCharacter(String text) {
        if (!TextUtils.isEmpty(text)) {
            return Pattern.compile(STRINGS[41]).matcher(text).replaceAll("");
        }
        return "";
    }

    /**
     * Returns "" when the permission is missing, when telephony throws SecurityException, or when
     * it reports null, so callers never get null from here.
     */
    public static String getImei(Context context) {
        if (!canReadDeviceId(context)) {
            return "";
        }
        String deviceId;
        try {
            deviceId = ((TelephonyManager) context.getSystemService(STRINGS[40])).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
        if (deviceId == null) {
            return "";
        }
        return deviceId;
    }

    /**
     * Creates the instance on first use. Its fields stay empty until init is called on it.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Below API 23 this asks PackageManager, using pkgName. From API 23 it loads the class in
     * STRINGS[5] and calls the method in STRINGS[2] on the context by reflection. A null result or
     * any Throwable counts as denied. Both paths depend on fields that init sets.
     */
    public boolean checkPermission(String permission) {
        int result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = context.getPackageManager().checkPermission(permission, getPkgname());
        } else {
            try {
                ReflectInvoker.loadClass(STRINGS[5]);
                Integer value = (Integer) ReflectInvoker.invoke(context, STRINGS[2], new Object[]{permission});
                if (value != null) {
                    result = value;
                } else {
                    result = PackageManager.PERMISSION_DENIED;
                }
            } catch (Throwable e) {
                Logger.d(STRINGS[3], STRINGS[4] + e.getMessage());
                result = PackageManager.PERMISSION_DENIED;
            }
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * apply writes in the background. Before init the call is skipped without any notice.
     */
    public void commitString(String key, String value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public String getAndroid_id() {
        return androidId;
    }

    public String getAppname() {
        return appName;
    }

    public String getBaseband() {
        return baseband;
    }

    public String getDevice() {
        return device;
    }

    public String getFirstStartTime() {
        return firstStartTime;
    }

    public int getHeight() {
        return height;
    }

    public String getImei() {
        return imei;
    }

    public String getInstallTime() {
        return installTime;
    }

    public String getLanguage() {
        return language;
    }

    public String getMac_address() {
        return macAddress;
    }

    public String getModel() {
        return model;
    }

    public String getNetType() {
        return netType;
    }

    public String getOs() {
        return os;
    }

    public String getOsRelease() {
        return osRelease;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPkgname() {
        return pkgName;
    }

    /**
     * Returns the path whether or not storage is mounted; getSdcardState is the check for that.
     */
    public String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * True only when the permission in STRINGS[38] is granted and the storage state equals
     * STRINGS[36]. Any Throwable, including one from checkPermission before init, gives false.
     */
    public boolean getSdcardState() {
        try {
            return checkPermission(STRINGS[38]) && STRINGS[36].equals(Environment.getExternalStorageState());
        } catch (Throwable e) {
            Logger.w(STRINGS[3], STRINGS[37] + e.getMessage());
            return false;
        }
    }

    public String getSignature() {
        return signature;
    }

    public String getSoleId() {
        return soleId;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getWidth() {
        return width;
    }

    public SharedPreferences getmSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Does nothing once initialized, or when context is null. Context and preferences come first
     * because commitString needs them. The identifiers are loaded before chooseSoleId, and the
     * flag is set last.
     */
    public void init(Context context) {
        if (initialized.get() || context == null) {
            return;
        }
        this.context = context;
        // The preferences file uses the same name as the log tag, STRINGS[3].
        sharedPreferences = context.getSharedPreferences(STRINGS[3], Context.MODE_PRIVATE);
        // A UUID stored in preferences is reused across runs. A new one is generated and saved
        // only when the stored value is missing or empty.
        uuid = sharedPreferences.getString(STRINGS[47], "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            commitString(STRINGS[47], uuid);
        }
        // Stored as decimal epoch milliseconds the first time preferences hold no value, and kept
        // unchanged after that.
        firstStartTime = sharedPreferences.getString(STRINGS[43], "");
        if (TextUtils.isEmpty(firstStartTime)) {
            firstStartTime = "" + System.currentTimeMillis();
            commitString(STRINGS[43], firstStartTime);
        }
        ApplicationInfo info = getApplicationInfo(context);
        if (info != null) {
            // Left null if the ApplicationInfo lookup failed.
            appName = context.getPackageManager().getApplicationLabel(info).toString();
        }
        loadPackageInfo(context);
        imei = getImei(context);
        macAddress = getMacAddress(context, "");
        String signatureChars = getSignatureChars(context);
        if (!TextUtils.isEmpty(signatureChars)) {
            // Left null when no signature was found for this package.
            this.signature = digestHex(signatureChars);
        }
        pkgName = context.getPackageName();
        osRelease = Build.VERSION.RELEASE;
        language = context.getResources().getConfiguration().locale.getLanguage();
        // The zone's short display name, taken without daylight saving.
        timezone = TimeZone.getDefault().getDisplayName(false, 0);
        osVersion = "" + Build.VERSION.SDK_INT;
        os = STRINGS[42];
        model = Build.MODEL;
        device = Build.DEVICE;
        // A reflective lookup of the key in STRINGS[46], with STRINGS[45] as the fallback on
        // failure.
        baseband = getReflectedString(context, STRINGS[46], STRINGS[45]);
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), STRINGS[44]);
        } catch (Exception e) {}
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // If the metrics are null, width and height keep their previous values (0 on a fresh
        // instance).
        if (displayMetrics != null) {
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        }
        // Must come after imei, macAddress, androidId and uuid are all assigned, because
        // chooseSoleId reads them.
        this.soleId = chooseSoleId();
        initialized.set(true);
    }

    public boolean isInit() {
        return initialized.get();
    }

    public void setAndroid_id(String androidId) {
        this.androidId = androidId;
    }

    public void setAppname(String appName) {
        this.appName = appName;
    }

    public void setBaseband(String baseband) {
        this.baseband = baseband;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setFirstStartTime(String firstStartTime) {
        this.firstStartTime = firstStartTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Passing false lets the next init call reload every field. Values stored in preferences, such
     * as uuid and firstStartTime, are then read back rather than regenerated.
     */
    public void setInit(boolean init) {
        initialized.set(init);
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMac_address(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsRelease(String osRelease) {
        this.osRelease = osRelease;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPkgname(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setmSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Returns a fresh, empty JSONObject on each call; no fields are copied into it.
     */
    public JSONObject toJson() {
        return new JSONObject();
    }

    /**
     * Returns a fresh, empty HashMap on each call; no fields are put into it.
     */
    public Map<String, String> toMap() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        // Each field is joined after its label from STRINGS. Unset string fields print as "null"
        // and unset ints as 0.
        return STRINGS[16] + appName + "" + STRINGS[30] + pkgName + "" + STRINGS[14] + signature + "" + STRINGS[21]
                + osRelease + "" + STRINGS[15] + model + "" + STRINGS[17] + baseband + "" + STRINGS[10] + device + ""
                + STRINGS[27] + width + STRINGS[32] + height + STRINGS[25] + androidId + "" + STRINGS[18] + imei + ""
                + STRINGS[11] + macAddress + "" + STRINGS[19] + netType + "" + STRINGS[26] + versionCode + STRINGS[22]
                + versionName + "" + STRINGS[24] + uuid + "" + STRINGS[13] + soleId + "" + STRINGS[28] + os + ""
                + STRINGS[29] + osVersion + "" + STRINGS[23] + timezone + "" + STRINGS[20] + language + "" + STRINGS[12]
                + installTime + "" + STRINGS[31] + firstStartTime + "";
    }
}

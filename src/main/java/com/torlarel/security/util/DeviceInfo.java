/*
 * Reads device security settings, hardware facts, Bluetooth state and sensor details, each through
 * a separate static method that shares no state with the others. Security checks turn a setting
 * into a 1-or-2 code, but the meaning varies: for USB debugging, developer options, unknown
 * sources and accessibility, 1 means on, while for the screen lock 2 means a lock is set and
 * storage encryption gives 2 for one specific status. Missing settings and caught exceptions fall
 * back to a fixed code instead of propagating. Hardware data comes from /proc and /sys files,
 * partly by running cat as a child process, and is returned as display strings.
 */
package com.torlarel.security.util;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;

public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();

    /**
     * Returns the width in pixels from the resources' display metrics; getDisplayWidth reads the
     * same field, so the two always agree.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 检测是否通过 USB 开启了调试模式 1:开启 2:没有开启
     *
     * @param context
     * @return
     */
    public static int getAdbStatus(Context context) {
        // Where VersionChecker rejects global settings the answer is 2 without any lookup. A
        // missing setting reads as the default 0, and any stored value other than 1 also maps to
        // 2.
        if (VersionChecker.isGlobalSettingsSupported()) {
            int adbEnabled = Settings.System.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
            return adbEnabled == 1 ? 1 : 2;
        }
        return 2;
    }

    /**
     * 检测是否开启了开发者模式 1:开发者模式 2:没有开启
     *
     * @param context
     * @return
     */
    public static int getDevelopmentSettingsStatus(Context context) {
        int result = 0;
        try {
            if (VersionChecker.isGlobalSettingsSupported()) {
                // This getInt overload has no default and throws SettingNotFoundException when the
                // setting was never written; that case, like an unsupported platform, leaves 0 and
                // so returns 2.
                result = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
            } else {
                //不支持，直接赋值为0
                result = 0;
            }
        } catch (Settings.SettingNotFoundException e) {
            //出现异常，直接丢掉，赋值为0
            e.printStackTrace();
            result = 0;
        }
        return result == 1 ? 1 : 2;
    }

    /**
     * 检测是否设置了锁屏 1:没有设置 2:已设置
     *
     * @param context
     * @return
     */
    public static int getLockPatternStatus(Context context) {
        int status = 1;
        // Before API 23 the answer comes from the system setting lock_pattern_autolock, and a
        // missing entry counts as locked; from API 23 KeyguardManager reports whether a PIN,
        // pattern or password secures the keyguard. In both branches a positive answer gives 2,
        // the reverse of the other checks.
        if (Build.VERSION.SDK_INT < 23) {
            int result = 0;
            try {
                result = Settings.System.getInt(context
                        .getContentResolver(), "lock_pattern_autolock");
            } catch (Settings.SettingNotFoundException e) {
                //出现异常，按已设置处理
                e.printStackTrace();
                result = 1;
            }
            status = result == 1 ? 2 : 1;
        } else {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // isKeyguardSecure is queried twice, once for the log line and once for the result.
            LogUtil.d(TAG, "LockPatternEnabled -> " + keyguardManager.isKeyguardSecure());
            status = keyguardManager.isKeyguardSecure() ? 2 : 1;
        }

        return status;
    }

    /**
     * 检测是否允许安装未知来源的应用 1:允许未知来源 2:没有允许
     *
     * @param context
     * @return
     */
    public static int getInstallNonMarketAppsStatus(Context context) {
        int installNonMarketApps = 0;
        try {
            // A missing setting counts as 0, so the method returns 2, meaning installs from
            // unknown sources are not allowed.
            installNonMarketApps = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS);
        } catch (Settings.SettingNotFoundException e) {
            //出现异常，直接丢掉
            e.printStackTrace();
            installNonMarketApps = 0;
        }

        return installNonMarketApps == 1 ? 1 : 2;
    }

    /**
     * 检测存储空间加密状态 加密状态为4时返回2，否则返回1，出现异常返回2
     *
     * @param context
     * @return
     */
    public static int getStorageEncryptionStatus(Context context) {

        int status;
        // ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY gives 2 and any other status gives 1. Any exception,
        // such as a null manager, also gives 2.
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        try {
            if (devicePolicyManager.getStorageEncryptionStatus() == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY){
                status = 2;
            }else{
                status = 1;
            }
        } catch (Exception e) {
            //出现异常，直接丢掉
            e.printStackTrace();
            status = 2;
        }
        return status;
    }

    /**
     * 检测是否通过无障碍辅助功能开启了应用 1:辅助功能 2:没有开启
     *
     * @param context
     * @return
     */
    public static int getAccessibilityStatus(Context context) {
        int accessibilityEnabled = 0;
        try {
            // ACCESSIBILITY_ENABLED is the device-wide accessibility switch; the method does not
            // look at which services are enabled. A missing setting counts as off.
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            //出现异常，直接丢掉
            e.printStackTrace();
            accessibilityEnabled = 0;
        }
        return accessibilityEnabled == 1 ? 1 : 2;
    }

    /**
     * 获取手机内存大小
     *
     * @param context
     * @return
     */
    public static String getTotalMemory(Context context) {

        // Only the first line of /proc/meminfo is parsed, expected in the form 'MemTotal: 3881234
        // kB'. Splitting on runs of whitespace yields 'MemTotal:', '3881234' and 'kB', so field 1
        // times 1024 is the size in bytes, which Formatter turns into a readable string. On an
        // IOException the total stays 0 and a zero size is formatted.
        String path = "/proc/meminfo";
        String firstLine = "";
        long totalBytes = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            firstLine = reader.readLine();
            String[] fields = firstLine.split("\\s+");
            for (String num : fields) {
                // Logs each field with the whole first line used as the log tag.
                LogUtil.verbose(firstLine, num + "\t");
            }
            totalBytes = Long.valueOf(fields[1]) * 1024;
            reader.close();
        } catch (IOException e) {
        }
        return Formatter.formatFileSize(context, totalBytes);
    }

    /**
     * 获取CPU信息
     */
    public static String getCpuMaxFreq() {
        // Runs cat as a child process on cpu0's cpuinfo_max_freq file and appends its standard
        // output chunk by chunk, so only the first core is consulted.
        String maxFreq = "";
        try {
            //在CPU0的目录中/cpuinfo_max_freq是CPU0的最大工作频率
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            Process process;
            process = new ProcessBuilder(args).start();
            InputStream inputStream = process.getInputStream();
            // Each chunk converts the whole 24-byte buffer. For output '1804800\n' the first read
            // fills 8 bytes and leaves 16 zero bytes, which become NUL chars; trim removes both
            // the newline and the NULs because it strips every char up to U+0020, giving
            // '1804800kHz'.
            byte[] bt = new byte[24];
            while (inputStream.read(bt) != -1) {
                maxFreq += new String(bt);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the result is "N/AkHz", because the suffix is still appended.
            maxFreq = "N/A";
        }

        return maxFreq.trim() + "kHz";
    }

    /**
     * Same procedure as getCpuMaxFreq but on cpuinfo_min_freq, with the same 'N/A' fallback and
     * kHz suffix.
     */
    public static String getCpuMinFreq() {
        String minFreq = "";
        try {
            //在CPU0的目录中/cpuinfo_min_freq是CPU0的最小工作频率
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            Process process;
            process = new ProcessBuilder(args).start();
            InputStream inputStream = process.getInputStream();
            byte[] bt = new byte[24];
            while (inputStream.read(bt) != -1) {
                minFreq += new String(bt);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            minFreq = "N/A";
        }

        return minFreq.trim() + "kHz";
    }

    /**
     * Returns the text after the first colon and following whitespace on the first line of
     * /proc/cpuinfo; the split limit of 2 keeps any later colons inside the value. For
     * 'Processor\t: AArch64 Processor rev 4' the result is 'AArch64 Processor rev 4'. File errors
     * return null.
     */
    public static String getCpuInfo() {
        String address = "/proc/cpuinfo";
        try {
            FileReader fileReader = new FileReader(address);

            BufferedReader input = new BufferedReader(fileReader);
            String cpuLine = input.readLine();
            input.close();
            //正则表达式
            String[] parts = cpuLine.split(":\\s+", 2);

            return parts[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads /proc/cpuinfo through a cat process and scans at most 99 lines for the first one
     * containing 'Serial', returning the trimmed text after its first colon; for 'Serial\t\t:
     * 00ab12cd' that is '00ab12cd'. If no such line appears, or any exception occurs, the initial
     * default is returned.
     */
    public static String getSerialNumber() {
        String serialNumber = "0000000000000000";
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line;
            for (int i = 1; i < 100; i++) {
                line = input.readLine();
                if (line == null) {
                    break;
                }
                if (line.indexOf("Serial") > -1) {
                    serialNumber = line.substring(line.indexOf(":") + 1, line.length()).trim();
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumber;
    }

    public static String getBluetoothName(Context cx) {
        String name = "";
        // getDefaultAdapter returns null on devices without Bluetooth, and then the name stays
        // empty.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            name = mBluetoothAdapter.getName();
        }
        return name;
    }

    public static String getBluetoothAddress(Context cx) {
        String address = "";
        // Reads the bluetooth_address entry of secure settings; Settings.Secure.getString returns
        // null when the entry is absent, so the result may be null.
        address = Settings.Secure.getString(cx.getContentResolver(), "bluetooth_address");
        return address;
    }

    public static String getBluetoothScanMode(Context cx) {
        String scanMode = "";
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            // Only the three scan modes below get a name; any other value leaves the empty string,
            // as does a missing adapter.
            switch (mBluetoothAdapter.getScanMode()) {
                case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
                    scanMode = "SCAN_MODE_CONNECTABLE";
                    break;
                case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                    scanMode = "SCAN_MODE_CONNECTABLE_DISCOVERABLE";
                    break;
                case BluetoothAdapter.SCAN_MODE_NONE:
                    scanMode = "SCAN_MODE_NONE";
                    break;

                default:
                    break;
            }
        }
        return scanMode;
    }

    public static List<Sensor> getSensorList(Context cx) {
        List<Sensor> deviceSensors = null;
        SensorManager sm = (SensorManager) cx.getSystemService(Context.SENSOR_SERVICE);

        deviceSensors = sm.getSensorList(Sensor.TYPE_ALL);
        // An empty list is turned into null, so callers must check for null rather than for
        // emptiness.
        if (!deviceSensors.isEmpty()) {
            return deviceSensors;
        } else {
            return null;
        }
    }

    /**
     * 获取传感器类型名
     * @param cx
     * @param sr
     * @return
     */
    public static String getSensorTypeName(Context cx, Sensor sr) {
        StringBuilder sb = new StringBuilder();
        String entryName = "";
        // Maps the sensor type to its constant's name, which doubles as a string resource name;
        // any type not listed becomes TYPE_other.
        switch (sr.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                entryName = "TYPE_ACCELEROMETER";
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                entryName = "TYPE_MAGNETIC_FIELD";
                break;
            case Sensor.TYPE_GYROSCOPE:
                entryName = "TYPE_GYROSCOPE";
                break;
            case Sensor.TYPE_LIGHT:
                entryName = "TYPE_LIGHT";
                break;
            case Sensor.TYPE_PRESSURE:
                entryName = "TYPE_PRESSURE";
                break;
            case Sensor.TYPE_PROXIMITY:
                entryName = "TYPE_PROXIMITY";
                break;
            case Sensor.TYPE_GRAVITY:
                entryName = "TYPE_GRAVITY";
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                entryName = "TYPE_LINEAR_ACCELERATION";
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                entryName = "TYPE_ROTATION_VECTOR";
                break;
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                entryName = "TYPE_RELATIVE_HUMIDITY";
                break;
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                entryName = "TYPE_AMBIENT_TEMPERATURE";
                break;
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                entryName = "TYPE_MAGNETIC_FIELD_UNCALIBRATED";
                break;
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                entryName = "TYPE_GAME_ROTATION_VECTOR";
                break;
            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                entryName = "TYPE_GYROSCOPE_UNCALIBRATED";
                break;
            case Sensor.TYPE_SIGNIFICANT_MOTION:
                entryName = "TYPE_SIGNIFICANT_MOTION";
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                entryName = "TYPE_STEP_DETECTOR";
                break;
            case Sensor.TYPE_STEP_COUNTER:
                entryName = "TYPE_STEP_COUNTER";
                break;
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                entryName = "TYPE_GEOMAGNETIC_ROTATION_VECTOR";
                break;
            case Sensor.TYPE_HEART_RATE:
                entryName = "TYPE_HEART_RATE";
                break;
            case Sensor.TYPE_POSE_6DOF:
                entryName = "TYPE_POSE_6DOF";
                break;
            case Sensor.TYPE_STATIONARY_DETECT:
                entryName = "TYPE_STATIONARY_DETECT";
                break;
            case Sensor.TYPE_MOTION_DETECT:
                entryName = "TYPE_MOTION_DETECT";
                break;
            case Sensor.TYPE_HEART_BEAT:
                entryName = "TYPE_HEART_BEAT";
                break;
            case Sensor.TYPE_DEVICE_PRIVATE_BASE:
                entryName = "TYPE_DEVICE_PRIVATE_BASE";
                break;
            default:
                entryName = "TYPE_other";
                break;
        }
        // The name is resolved as a string resource in the app's own package. If no such resource
        // exists getIdentifier returns 0, getString(0) throws, the exception is caught, and the
        // result is the empty string.
        try {
            //根据资源名获取资源id
            int resId = cx.getResources().getIdentifier(entryName, "string", cx.getPackageName());
            //根据资源id获取字符串
            String value = cx.getString(resId);
            sb.append(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}

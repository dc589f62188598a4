/*
 * Handles the result of a report upload: on code 0 it saves the device info just sent when it
 * differs from DeviceInfoHelper's cached copy, records the current time in ConfigStore under a
 * fixed key and notifies ReportHelper; any other code does nothing.
 */
package cn.jiguang.crash.report;

import android.content.Context;

import cn.jiguang.base.sdkstate.ResultCallback;
import cn.jiguang.storage.ConfigStore;

import java.util.Map;

final class ReportCallback implements ResultCallback {
    /**
     * ConfigStore key for the time of the last successful upload; built once by the static block.
     */
    private static final String lastRunKey;
    /**
     * Device info that went with the report; it becomes the cached copy only after a successful
     * send.
     */
    final Map values;
    final Context context;

    static {
        // Unmasks the stored key by XOR with a five-byte cycle
        int keyIndex = 0;
        char[] keyChars = "".toCharArray();
        int keyLength = keyChars.length;
        // The loop runs only for a non-empty key; each character is XORed with a byte chosen by
        // its position modulo 5, e.g. position 6 gives 6 % 5 = 1 and key 40.
        if (keyLength == 1 || keyLength > keyIndex) {
            decode:
            while (true) {
                int position = keyIndex;
                while (true) {
                    char ch = keyChars[keyIndex];
                    int decodedChar;
                    switch (position % 5) {
                        case 0:
                            decodedChar = 68;
                            break;
                        case 1:
                            decodedChar = 40;
                            break;
                        case 2:
                            decodedChar = 16;
                            break;
                        case 3:
                            decodedChar = 13;
                            break;
                        default:
                            decodedChar = 34;
                            break;
                    }
                    keyChars[keyIndex] = (char) (decodedChar ^ ch);
                    keyIndex = position + 1;
                    if (keyLength != 0) {
                        if (keyLength > keyIndex) {
                            break;
                        }
                        break decode;
                    }
                    position = keyIndex;
                    keyIndex = keyLength;
                }
            }
        }
        lastRunKey = new String(keyChars).intern();
    }

    ReportCallback(Map item, Context context) {
        this.values = item;
        this.context = context;
    }

    @Override
    public final void onResult(int code) {
        if (code == 0) {
            // Replacing and persisting only on a difference avoids rewriting unchanged device info
            // after every upload.
            if (DeviceInfoHelper.hasInfoChanged(this.values, DeviceInfoHelper.cachedInfo)) {
                DeviceInfoHelper.cachedInfo = this.values;
                DeviceInfoHelper.persistDeviceInfo(this.context, this.values);
            }
            ConfigStore.putSerializable(this.context, lastRunKey, System.currentTimeMillis());
            cn.jiguang.analytics.core.ReportHelper.onReportSuccess(this.context);
        }
    }
}

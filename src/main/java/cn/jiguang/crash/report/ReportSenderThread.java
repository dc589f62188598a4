/*
 * Uploads the cached crash report on a background thread that CrashHandler.uncaughtException
 * starts and waits on for a limited time. run builds the report from the handler's context and
 * sends it as a one-element array, passing this object as the callback. onResult logs the returned
 * code and deletes the cache file only on code 0, so a failed or unfinished upload leaves the
 * records on disk for a later send. The static block fills a three-entry table of strings used for
 * logging.
 */
package cn.jiguang.crash.report;

import cn.jiguang.sdkstate.ConfigParser;
import cn.jiguang.base.sdkstate.ResultCallback;
import cn.jiguang.log.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReportSenderThread extends Thread implements ResultCallback {
    /**
     * Three log strings: index 0 is the first argument of each Logger2 call, index 1 prefixes the
     * result code, index 2 is logged when the context is missing.
     */
    private static final String[] obfuscatedStrings;
    /**
     * Handler whose context is read when run and onResult execute, not when the thread is
     * constructed.
     */
    final CrashHandler handler;

    static {
        // Unmasks the string table by XOR with a five-byte cycle
        String[] outputStrings = new String[3];
        String inputString = "";
        // Fill order: state -1 writes slot 0, state 0 writes slot 1, and state 1 writes slot 2 and
        // publishes the table.
        int state = -1;
        int arrayIndex = 0;
        while (true) {
            char[] charArray = inputString.toCharArray();
            int arrayLength = charArray.length;
            int index;
            int decodeNext;
            if (arrayLength != 1) {
                index = 0;
                decodeNext = 0;
            } else {
                index = 0;
                decodeNext = 1;
            }
            decode:
            while (true) {
                if (decodeNext != 0) {
                    int bitmaskIndex = index;
                    char[] familyRef = charArray;
                    while (true) {
                        char ch = familyRef[index];
                        int decodedChar;
                        // Key byte is chosen by position modulo 5, e.g. position 3 gives 3 % 5 = 3
                        // and key 13.
                        switch (bitmaskIndex % 5) {
                            case 0:
                                decodedChar = 34;
                                break;
                            case 1:
                                decodedChar = 47;
                                break;
                            case 2:
                                decodedChar = 61;
                                break;
                            case 3:
                                decodedChar = 13;
                                break;
                            default:
                                decodedChar = 24;
                                break;
                        }
                        familyRef[index] = (char) (decodedChar ^ ch);
                        index = bitmaskIndex + 1;
                        if (arrayLength != 0) {
                            decodeNext = 0;
                            continue decode;
                        }
                        familyRef = charArray;
                        bitmaskIndex = index;
                        index = arrayLength;
                    }
                }
                if (arrayLength <= index) {
                    break;
                }
                decodeNext = 1;
            }
            String result = new String(charArray).intern();
            switch (state) {
                case 0:
                    outputStrings[arrayIndex] = result;
                    arrayIndex = 2;
                    inputString = "";
                    state = 1;
                    continue;
                case 1:
                    outputStrings[arrayIndex] = result;
                    obfuscatedStrings = outputStrings;
                    break;
                default:
                    outputStrings[arrayIndex] = result;
                    inputString = "";
                    arrayIndex = 1;
                    state = 0;
                    continue;
            }
            break;
        }
    }

    ReportSenderThread(CrashHandler crashHandler) {
        this.handler = crashHandler;
    }

    @Override
    public final void onResult(int result) {
        // Every result code is logged, whether or not the upload succeeded.
        Logger2.warn(obfuscatedStrings[0], new StringBuilder(obfuscatedStrings[1]).append(result).toString());
        if (result == 0) {
            // Only success clears the file; otherwise dispatch or the next crash can send the same
            // records again, since both read the cache.
            CrashHandler.deleteCache(this.handler.context);
        }
    }

    @Override
    public final void run() {
        // Without a context no report can be built, so only a warning is logged.
        CrashHandler currentHandler = this.handler;
        if (currentHandler.context != null) {
            JSONObject report = CrashHandler.buildReport(currentHandler.context);
            if (report != null) {
                // Uses the batch send with this object as callback, so onResult receives the
                // outcome, unlike dispatch, which deletes the cache without one.
                ConfigParser.sendReports(this.handler.context, new JSONArray().put(report), this);
            }
        } else {
            Logger2.warn(obfuscatedStrings[0], obfuscatedStrings[2]);
        }
    }
}

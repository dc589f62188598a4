/*
 * Owns the one push channel chosen for the device and routes start, resume, clear and
 * registration-ID calls to it. Each public method checks the context, then calls
 * ensureInitialized, which on first use asks ChannelDetector for a type and builds the matching
 * PushChannel for type 1, 2 or 3; type 0 makes every operation stop early. Registration IDs,
 * whether passed in or fetched from the channel, go through sendRegIdAction. It compares them with
 * the value saved under a per-type preference key and sends an action through JCoreInterface only
 * when the ID differs. Channel calls sit in catch-all blocks, so failures are logged and never
 * reach callers.
 */
package cn.jpush.android.huawei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.api.SdkType;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushReceiver;
import cn.jiguang.log.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelManager {

    /**
     * Message and key table filled once by the static initializer; entries are addressed by
     * position, so changing the build order changes every log text and bundle key that uses them.
     */
    private static final String[] strings;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile ChannelManager instance;
    /**
     * Becomes true after the first detection and is never cleared in this class.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Detected type: 0 means no channel, and 1 to 3 select the PushChannel built in initChannel.
     * The value also suffixes the saved-ID preference key and travels in the action bundle.
     */
    private byte channelType = 0;
    /**
     * Stays null until initChannel matches one of its cases.
     */
    private PushChannel channel;

    private ChannelManager() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends regId upstream only when there is a channel, JCore reports a valid registration, and
     * the ID differs from the saved one. This method reads the saved value but never writes it.
     */
    private void sendRegIdAction(Context context, String regId) {
        try {
            if (channel == null) {
                Logger2.warnDetail(strings[2], strings[4]);
                return;
            }
            // Returns without sending; nothing is stored, so a later call can still send the same
            // ID.
            if (!JCoreInterface.isValidRegistered()) {
                Logger2.warnDetail(strings[2], strings[13]);
                return;
            }
            // The key ends with channelType, so each channel type keeps its own saved ID.
            String prevReg = MultiSpHelper.getString(context, strings[11] + channelType, null);

            Logger2.debug(strings[2],
                    strings[15] + regId + strings[19] + prevReg);
            // Empty on either side always counts as a change. For example, saved "A" with new "A"
            // skips sending, while saved "A" with new "B" sends "B".
            boolean isChanged = TextUtils.isEmpty(prevReg) || TextUtils.isEmpty(regId) ||
                    !TextUtils.equals(regId, prevReg);
            if (isChanged) {
                Logger2.debug(strings[2], strings[16] + regId);
                // The bundle carries the action name, the new ID and the channel type byte.
                Bundle data = new Bundle();
                data.putString(strings[17], strings[9]);
                data.putString(strings[18], regId);
                data.putByte(strings[12], channelType);
                JCoreInterface.sendAction(context, PushConfig.sdkType, data);
            } else {
                Logger2.debug(strings[2], strings[14]);
            }
        } catch (Throwable e) {
            // Catches everything, including errors from JCoreInterface, so callers such as
            // refreshRegId never see an exception from here.
            Logger2.warnDetail(strings[2], (channelType + strings[5]) + e);
        }
    }

    /**
     * Runs detection and builds the channel for types 1 to 3; any other value leaves channel
     * unchanged, which is null on the first run.
     */
    private void initChannel(Context context) {
        this.channelType = (byte) ChannelDetector.detectChannel(context);
        Logger2.debug(strings[2], strings[22]+channelType);

        switch (channelType) {
            case 1:
                channel = new PrimaryChannel();
                break;
            case 2:
                channel = new HuaweiChannel(context);
                break;
            case 3:
                channel = new TertiaryChannel(context);
                break;
        }
    }

    /**
     * Synchronized so concurrent first calls detect only once. It returns false for a null context
     * or type 0, and true otherwise.
     */
    private synchronized boolean ensureInitialized(Context context) {
        if (context == null) {
            Logger2.warnDetail(strings[2], strings[1]);
            return false;
        }
        if (!initialized.get()) {
            initChannel(context);
            initialized.set(true);
        }

        Logger2.infoDetail(strings[2], strings[23]+ channelType);
        // Type 0 means no push channel is available
        if (channelType == 0) {
            return false;
        } else if (channel == null) {
            initChannel(context);
        }
        return true;
    }

    /**
     * Starts the channel unless initialization fails, there is no channel, or push is stopped for
     * the application.
     */
    public final void startChannel(Context context) {
        if (context == null) {
            Logger2.error(strings[2], strings[1]);
            return;
        }

        if (!ensureInitialized(context)) {
            Logger2.warn(strings[2], strings[3]);
            return;
        }

        try {
            if (channel == null || JPushInterface.isPushStopped(context.getApplicationContext())) {
                Logger2.warnDetail(strings[2], strings[4]);
                return;
            }
            channel.start(context);
        } catch (Throwable e) {
            Logger2.warnDetail(strings[2], (channelType + strings[10]) + e);
        }
    }

    /**
     * Entry point for an ID delivered from outside. It only initializes and then defers to
     * sendRegIdAction for all filtering.
     */
    public final void reportRegId(Context context, String regId) {
        if (context == null) {
            Logger2.error(strings[2], strings[1]);
            return;
        }
        Logger2.debug(strings[2], strings[21] + regId);
        if (!ensureInitialized(context)) {
            Logger2.warn(strings[2], strings[3]);
            return;
        }
        sendRegIdAction(context, regId);
    }

    /**
     * Resumes the channel under the same checks as start, except it does not consult the
     * push-stopped state.
     */
    public final void resumeChannel(Context context) {
        if (context == null) {
            Logger2.error(strings[2], strings[1]);
            return;
        }

        if (!ensureInitialized(context)) {
            Logger2.warn(strings[2], strings[3]);
            return;
        }
        try {
            if (channel == null) {
                Logger2.warnDetail(strings[2], strings[4]);
                return;
            }
            channel.resume(context);
        } catch (Throwable e) {
            Logger2.warnDetail(strings[2], (channelType + strings[20]) + e);
        }
    }

    /**
     * Clears the channel state under the same checks as resume; failures are logged with the
     * channel type.
     */
    public final void clearChannel(Context context) {
        if (context == null) {
            Logger2.error(strings[2], strings[1]);
            return;
        }

        if (!ensureInitialized(context)) {
            Logger2.warn(strings[2], strings[3]);
            return;
        }

        try {
            if (channel == null) {
                Logger2.warnDetail(strings[2], strings[4]);
                return;
            }
            channel.clear(context);
        } catch (Throwable e) {
            Logger2.warnDetail(strings[2], (channelType + strings[0]) + e);
        }
    }

    /**
     * Sends an explicit broadcast to PushReceiver using the same action string as the regId
     * bundle, tagged with the JPUSH SDK name. It needs a nonzero type but never touches the
     * channel.
     */
    public final void sendPushBroadcast(Context context) {
        if (context == null) {
            Logger2.error(strings[2], strings[1]);
            return;
        }

        if (!ensureInitialized(context)) {
            Logger2.warn(strings[2], strings[3]);
            return;
        }

        try {
            Intent intent = new Intent(context, PushReceiver.class);
            intent.setAction(strings[9]);
            Bundle bundle = new Bundle();
            bundle.putString(strings[8], SdkType.JPUSH.name());
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        } catch (Throwable th) {
            Logger2.error(strings[2], strings[7] + th);
        }
    }

    /**
     * Asks the channel for its ID and, except for type 2, passes it through sendRegIdAction.
     */
    public final void refreshRegId(Context context) {
        if (context == null) {
            Logger2.error(strings[2], strings[1]);
            return;
        }
        Logger2.debug(strings[2], strings[6]);

        if (!ensureInitialized(context)) {
            Logger2.warn(strings[2], strings[3]);
            return;
        }

        try {
            if (channel == null) {
                Logger2.warnDetail(strings[2], strings[4]);
                return;
            }
            // For type 2 the returned value is dropped; only the fetch call is made.
            if (channelType != 2) {
                sendRegIdAction(context, channel.fetchRegId(context));
            } else {
                channel.fetchRegId(context);
            }
        } catch (Throwable e) {
            Logger2.warnDetail(strings[2], (channelType + strings[5]) + e);
        }
    }

    /**
     * Returns 0 when context is null and detection has never run, because ensureInitialized exits
     * before detecting and channelType starts at 0.
     */
    public final byte getChannelType(Context context) {
        ensureInitialized(context);
        return channelType;
    }

    // Decodes the string table
    static {
        // Each pass takes the current source text and XORs every character with a key picked by
        // its index modulo 5. It then interns the result and stores it at slot i2. The first pass
        // uses the default branch and fills slot 0, cases 0 to 21 fill slots 1 to 22, and case 22
        // fills slot 23 and ends, so all 24 slots are written in order.
        String str = "";
        int i = -1;
        String[] strArr = new String[24];
        int i2 = 0;
        while (true) {
            char[] toCharArray = str.toCharArray();
            int length = toCharArray.length;
            int i3 = 0;
            int i4 = 0;
            // The i4 flag skips the XOR on the first turn, so the length check runs before any
            // index is read; a zero-length source leaves at once.
            while (true) {
                if (i4 != 0) {
                    char c = toCharArray[i3];
                    toCharArray[i3] = (char) (c ^ (i3 % 5 != 0 ? i3 % 5 != 1 ? i3 % 5 != 2 ? i3 % 5 != 3 ? 81 : 27 : 46 : 44 : 3));
                    i3++;
                }
                if (length <= i3) {
                    break;
                }
                i4 = 1;
            }
            str = new String(toCharArray).intern();
            switch (i) {
                case 0:
                    strArr[i2] = str;
                    i2 = 2;
                    str = "";
                    i = 1;
                    continue;
                case 1:
                    strArr[i2] = str;
                    i2 = 3;
                    str = "";
                    i = 2;
                    continue;
                case 2:
                    strArr[i2] = str;
                    i2 = 4;
                    str = "";
                    i = 3;
                    continue;
                case 3:
                    strArr[i2] = str;
                    i2 = 5;
                    str = "";
                    i = 4;
                    continue;
                case 4:
                    strArr[i2] = str;
                    i2 = 6;
                    str = "";
                    i = 5;
                    continue;
                case 5:
                    strArr[i2] = str;
                    i2 = 7;
                    str = "";
                    i = 6;
                    continue;
                case 6:
                    strArr[i2] = str;
                    i2 = 8;
                    str = "";
                    i = 7;
                    continue;
                case 7:
                    strArr[i2] = str;
                    i2 = 9;
                    str = "";
                    i = 8;
                    continue;
                case 8:
                    strArr[i2] = str;
                    i2 = 10;
                    str = "";
                    i = 9;
                    continue;
                case 9:
                    strArr[i2] = str;
                    i2 = 11;
                    str = "";
                    i = 10;
                    continue;
                case 10:
                    strArr[i2] = str;
                    i2 = 12;
                    str = "";
                    i = 11;
                    continue;
                case 11:
                    strArr[i2] = str;
                    i2 = 13;
                    str = "";
                    i = 12;
                    continue;
                case 12:
                    strArr[i2] = str;
                    i2 = 14;
                    str = "";
                    i = 13;
                    continue;
                case 13:
                    strArr[i2] = str;
                    i2 = 15;
                    str = "";
                    i = 14;
                    continue;
                case 14:
                    strArr[i2] = str;
                    i2 = 16;
                    str = "";
                    i = 15;
                    continue;
                case 15:
                    strArr[i2] = str;
                    i2 = 17;
                    str = "";
                    i = 16;
                    continue;
                case 16:
                    strArr[i2] = str;
                    i2 = 18;
                    str = "";
                    i = 17;
                    continue;
                case 17:
                    strArr[i2] = str;
                    i2 = 19;
                    str = "";
                    i = 18;
                    continue;
                case 18:
                    strArr[i2] = str;
                    i2 = 20;
                    str = "";
                    i = 19;
                    continue;
                case 19:
                    strArr[i2] = str;
                    i2 = 21;
                    str = "";
                    i = 20;
                    continue;
                case 20:
                    strArr[i2] = str;
                    i2 = 22;
                    str = "";
                    i = 21;
                    continue;
                case 21:
                    strArr[i2] = str;
                    i2 = 23;
                    str = "";
                    i = 22;
                    continue;
                case 22:
                    strArr[i2] = str;
                    // This break leaves the switch, and the break after it ends the outer loop;
                    // every other branch continues to the next entry.
                    break;
                default:
                    strArr[i2] = str;
                    i2 = 1;
                    str = "";
                    i = 0;
                    continue;
            }
            break;
        }
        strings = strArr;
    }
}

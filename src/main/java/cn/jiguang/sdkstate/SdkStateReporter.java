package cn.jiguang.sdkstate;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.SdkType;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.storage.ConfigStore;
import cn.jiguang.storage.PrefStore;
import cn.jiguang.push.core.Command;
import cn.jiguang.push.core.ServiceController;
import cn.jiguang.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public final class SdkStateReporter {

    private static final String[] strings;

    // The strings are kept XOR-obfuscated and decoded once when the class loads.
    static {
        String[] encoded = new String[] {"mFcfZx%*\\z", "NTbb\u0014HLg\u001e\\|jHjc",

        "OBwj?c \u007fvWn"+
        "`;KL=S\u001a;]\u0013\u0014\\[aPli\u000fL|w<(u\u000bs\",H|",

        "I\u0018<UR/qh{\u0016K", "{5q|5wHh/U6TQ|(r9\u001d\u001b",

        "q4M\u0018\u000f!QRCb", "mFcfZx%y\u0017", "rr~jNW~M&",

        "L\u0014b[[{", "JC}d^uhl{", "JC}]Mmjvh", "OKdl\\v",

        "SLdoPQ(,/^\u001bp+3&",

        "=fv3\u0011=U~d\u000b$\u0013f.R5%`9X$c_=i",

        "N0\u007f\\*3_&&\u0006$/>$V\u007fw\u0004 +^(x'S`1",

        "J9L!,[5^8%h\u001c$;z9g:`r",

        "Wl\u0006W+a3J:2n!l+a3J:",

        "r5%h=",

        "Ls\bdQAm",

        "rr~jRj(",

        "rr~jPfo",

        "rr~jA\r\u000bl",

        "Kh\u0019]gd&L:`O#h(",

        "O!k\u001bJ={/m:^5",

        "C1`m-sah[Vc!3}\u000f\u00075}csl6",

        ",VeW \u007fSl$1ui ;f\\Rs`:^*\\N,}",

        "rr~j_[s&",

        "SLasRG s3hwP*>.|&&\u007f|!*;?n(R!kmvp[*-nph",

        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    private static volatile SdkStateReporter instance;
    private static final Object lock = new Object();

    private boolean pushEnabled = false;
    private boolean messageEnabled = false;
    private boolean analyticsEnabled = false;
    private boolean shareEnabled = false;
    private Map<Long, String> pendingRequests = new HashMap<>();

    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 20;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    public static SdkStateReporter getInstance()
    {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkStateReporter();
                }
            }
        }
        return instance;
    }

    private SdkStateReporter()
    {
        this.pushEnabled = isPushPresent();
        this.messageEnabled = isMessagePresent();
        this.analyticsEnabled = isAnalyticsPresent();
        this.shareEnabled = isSharePresent();
    }

    private static boolean isPushPresent()
    {
        try {
            Class.forName(strings[9]);
            Logger2.debug(strings[0], strings[8] + "true");
            return true;
        } catch (ClassNotFoundException e) {
            Logger2.debug(strings[0], strings[8] + e.getMessage());
            Logger2.debug(strings[0], strings[8] + "false");
            return false;
        }
    }

    private static boolean isMessagePresent()
    {
        try {
            Class.forName(strings[7]);
            Logger2.debug(strings[0], strings[6] + "true");
            return true;
        } catch (ClassNotFoundException e) {
            Logger2.debug(strings[0], strings[6] + e.getMessage());
            Logger2.debug(strings[0], strings[6] + "false");
            return false;
        }
    }

    private static boolean isAnalyticsPresent() {
        try {
            Class.forName(strings[25]);
            Logger2.debug(strings[0], strings[26] + "true");
            return true;
        } catch (ClassNotFoundException e) {
            Logger2.debug(strings[0], strings[26] + e.getMessage());
            Logger2.debug(strings[0], strings[26] + "false");
            return false;
        }
    }

    private static boolean isSharePresent() {
        try {
            Class.forName(strings[19]);
            Logger2.debug(strings[0], strings[20] + "true");
            return true;
        } catch (ClassNotFoundException e) {
            Logger2.debug(strings[0], strings[20] + e.getMessage());
            Logger2.debug(strings[0], strings[20] + "false");
            return false;
        }
    }

    public final void reportSdkStates(Context context)
    {
        if (context == null) {
            Logger2.warn(strings[0], strings[27]);
            return;
        }
        
        String pushKey = loadSdkKey(context, SdkType.JPUSH.name());
        String msgKey = loadSdkKey(context, SdkType.JMESSAGE.name());
        String analyticsKey = loadSdkKey(context, SdkType.JANALYTICS.name());
        String shareKey = loadSdkKey(context, SdkType.JSHARE.name());
        
        if (!TextUtils.isEmpty(pushKey)) { sendSdkState((short)1, pushKey, SdkType.JPUSH.name()); }
        if (!TextUtils.isEmpty(msgKey)) { sendSdkState((short)2, msgKey, SdkType.JMESSAGE.name()); }
        if (!TextUtils.isEmpty(analyticsKey)) { sendSdkState((short)4, analyticsKey, SdkType.JANALYTICS.name()); }
        if (!TextUtils.isEmpty(shareKey)) { sendSdkState((short)5, shareKey, SdkType.JSHARE.name()); }
    }

    private static String loadSdkKey(Context context, String sdkName) {
        String currentKey = SdkSettings.getInstance().getString(sdkName, "");
        String reportedKey = ConfigStore.getPrefixedString(context, sdkName);

        if (!TextUtils.isEmpty(currentKey) && !currentKey.equals(reportedKey)) { return currentKey; }

        Logger2.debug(strings[0], strings[12] + sdkName + strings[11] + (TextUtils.isEmpty(currentKey) ? strings[10] : currentKey));
        return "";
    }

    private void sendSdkState(short sdkType, String sdkKey, String sdkName) {
        Logger2.info(strings[0], strings[22] + sdkName + strings[23] + sdkType + strings[21] + sdkKey);
        
        long userId = ConfigStore.getUserId(null);
        int sid = ConfigStore.getSessionId();
        long seq = PrefStore.nextSequence();

        OutputDataUtil buffer = new OutputDataUtil(20480);
        buffer.writeU16(0);
        buffer.writeU8(0);
        buffer.writeU8(Command.SDK_STATE);
        buffer.writeU64(seq);
        buffer.writeU32(sid);
        buffer.writeU64(userId);

        buffer.writeU8(sdkType);
        buffer.writeU8(1);
        buffer.writeByteArrayincludeLength(sdkKey.getBytes());
        buffer.writeU16At(buffer.current(), 0);

        ServiceController.sendBytes(buffer.toByteArray(), SdkType.JCORE.name(), 0);
        pendingRequests.put(seq, sdkName);
    }

    public final void onAckReceived(Context context, long seq) {
        String sdkName = pendingRequests.remove(seq);
        if (TextUtils.isEmpty(sdkName)) {
            Logger2.info(strings[0], strings[13] + seq);
        } else {
            Logger2.info(strings[0], strings[14] + seq + strings[4] + sdkName);
            String savedValue = SdkSettings.getInstance().getString(sdkName, "");
            if (TextUtils.isEmpty(savedValue)) {
                Logger2.info(strings[0], strings[15] + sdkName);
            } else {
                ConfigStore.putString(context, sdkName, savedValue);
            }
        }
        if (!hasActiveSdk(context)) { ServiceController.getInstance().reset(); }
    }

    public final void onAckFailed(Context context, long seq, int errorCode) {
        String sdkName = pendingRequests.remove(seq);
        if (!TextUtils.isEmpty(sdkName)) {
            Logger2.info(strings[0], strings[1] + seq + strings[4] + sdkName + strings[3] + errorCode);
            String value = SdkSettings.getInstance().getString(sdkName, "");
            if (TextUtils.isEmpty(value)) {
                Logger2.info(strings[0], strings[5] + sdkName);
            }
        } else {
            Logger2.info(strings[0], strings[2] + seq);
        }
        if ((pendingRequests == null || pendingRequests.isEmpty()) && !messageEnabled && !pushEnabled) {
            ServiceController.getInstance().reset();
        }
    }

    public final String getMessageStatus() { return messageEnabled ? strings[17] : strings[16]; }
    
    public final void onSendTimeout(Context context, long seq) {
        Logger2.info(strings[0], strings[18] + seq);
        pendingRequests.remove(seq);
        if ((pendingRequests == null || pendingRequests.isEmpty()) && !messageEnabled && !pushEnabled) {
            ServiceController.getInstance().reset();
        }
    }

    public final boolean hasActiveSdk(Context context) {
        if (messageEnabled || pushEnabled) return true;
        if (context == null) { Logger2.error(strings[0], strings[24]); return false; }
        
        if (analyticsEnabled) {
            if (!TextUtils.isEmpty(loadSdkKey(context, SdkType.JANALYTICS.name()))) return true;
        }
        if (shareEnabled) {
            if (!TextUtils.isEmpty(loadSdkKey(context, SdkType.JSHARE.name()))) return true;
        }
        if (pushEnabled) {
            if (!TextUtils.isEmpty(loadSdkKey(context, SdkType.JPUSH.name()))) return true;
        }
        return messageEnabled && !TextUtils.isEmpty(loadSdkKey(context, SdkType.JMESSAGE.name()));
    }

    public final short getPushMessageFlags() {
        short flags = 0;
        if (pushEnabled) flags |= 1;
        if (messageEnabled) {
            flags |= (PrefStore.getMessageState() < 0 && !PrefStore.isMessageStateKnown()) ? 64 : 32;
        }
        return flags;
    }

    public final short getSdkFlags() {
        short flags = 0;
        if (pushEnabled) flags |= 1;
        if (analyticsEnabled) flags |= 4;
        if (shareEnabled) flags |= 8;
        if (messageEnabled) flags |= 32;
        return flags;
    }

    public final short getFullFlags() {
        short flags = 0;
        if (pushEnabled) flags |= 1;
        if (messageEnabled) {
            flags |= (PrefStore.getMessageState() < 0 && !PrefStore.isMessageStateKnown()) ? 64 : 32;
        }
        if (analyticsEnabled) flags |= 4;
        if (shareEnabled) flags |= 8;
        return flags;
    }

    public final boolean hasPushOrMessage() { return messageEnabled || pushEnabled; }

    public static boolean isSwitchOn() { return SdkSettings.getInstance().isEnabled(0); }
}

/*
 * Turns a JSON message from a vendor push channel into a NotificationEntity and delivers it in one
 * of three ways: a posted notification, a broadcast to the target package, or an opened page.
 * dispatchMessage validates input and calls parseMessage, then picks a path by autoOpenPage and
 * richType; showMessage handles the broadcast path. Several outcomes report a status code through
 * MessageReporter: 996 on a parse failure, 1000 after a broadcast, and 1018 after a posted
 * notification. The channel type for each report comes from ChannelManager, which initializes the
 * manager if it has not run yet.
 */
package cn.jpush.android.huawei;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.data.NotificationEntity;
import cn.jpush.android.data.PushEntity;
import cn.jpush.android.report.MessageReporter;
import cn.jiguang.log.Logger2;
import cn.jpush.android.util.PushUtil;

public final class NotificationDispatcher {

    /**
     * Position-addressed keys and log texts filled by the static initializer below.
     */
    private static final String[] strings;

    /**
     * Builds a NotificationEntity from the channel JSON. It returns null after reporting status
     * 996 when anything throws, including malformed JSON.
     */
    private static PushEntity parseMessage(Context context, String channelMessage, String prevTraceInfo) {
        NotificationEntity message = new NotificationEntity();
        try {
            JSONObject jsonObject = new JSONObject(channelMessage);
            message.messageId = jsonObject.optString(strings[20]);
            // A default of -1 marks the type field as absent; when present it overrides the type
            // chosen from the payload below.
            int msgType = jsonObject.optInt(strings[18], -1);

            JSONObject notification = jsonObject.optJSONObject(strings[16]);
            if (notification != null) {
                message.title = notification.optString(strings[14]);
                message.content = notification.optString(strings[19]);
                message.extras = notification.optString(strings[15]);
                JSONObject payloadJson = notification.optJSONObject(strings[21]);
                // Without a payload object the type is 4 and richType is -1, which later sends
                // autoOpenPage messages down the broadcast path. With a payload, parsePayload
                // fills the rich fields and the type is 3.
                if (payloadJson == null) {
                    message.notificationType = 4;
                    message.richType = -1;
                } else {
                    message.parsePayload(payloadJson);
                    message.notificationType = 3;
                }
            }
            if (msgType != -1) {
                message.notificationType = msgType;
            }
            // Every parsed message gets priority 0 and is marked as coming from a push channel.
            message.priority = 0;
            message.fromPushChannel = true;
        } catch (Throwable e) {
            Logger2.error(strings[6], strings[17] + e);
            // messageId may already be set if the failure came after it was read. Otherwise the
            // fallback entry is reported so the status still has an ID.
            String messageId = strings[22];
            if (!TextUtils.isEmpty(message.messageId)) {
                messageId = message.messageId;
            }
            MessageReporter.reportStatus(messageId, prevTraceInfo,
                    ChannelManager.getInstance().getChannelType(context), 996, context);
            return null;
        }
        return message;
    }

    /**
     * Broadcasts the message to its target package and reports 1000. A message with an empty ID is
     * dropped silently.
     */
    private static void showMessage(Context context, PushEntity message, String prevTraceInfo, int notificationId) {
        if (!TextUtils.isEmpty(message.messageId)) {
            Intent intent = new Intent(strings[13]);
            try {
                NotificationHelper.fillIntent(intent, NotificationHelper.buildExtras(message), notificationId);
                intent.putExtra(strings[11], PushConfig.sdkType);

                // Uses the message's own target package when given, otherwise this app's package.
                // The package is both the intent category and the prefix of the required
                // permission.
                String targetPkgName = context.getPackageName();
                if (!TextUtils.isEmpty(message.targetPackage)) {
                    targetPkgName = message.targetPackage;
                }
                intent.addCategory(targetPkgName);
                Logger2.info(strings[6],
                        strings[10] + targetPkgName);
                // Only receivers holding the permission formed from the package plus a suffix get
                // this broadcast.
                context.sendBroadcast(intent, targetPkgName + strings[9]);

                MessageReporter.reportStatus(message.messageId, prevTraceInfo,
                        ChannelManager.getInstance().getChannelType(context), 1000, context);
            } catch (Throwable e) {
                // The fallback dispatch always uses this app's package for the permission and
                // reports no status.
                Logger2.warnDetail(strings[6], strings[12] + e.getMessage());
                PushUtil.dispatchBroadcast(context, intent,
                        context.getPackageName() + strings[9]);
            }
        }
    }

    /**
     * Rejects a null context or empty text, parses the text, and drops results that are null or
     * lack an ID. It then shows, opens or broadcasts by autoOpenPage.
     */
    public static void dispatchMessage(Context context, String channelMessage, String prevTraceInfo,
                                       int notificationId, boolean autoOpenPage) {
        if (context == null) {
            Logger2.warnDetail(strings[6], strings[0]);
        } else if (TextUtils.isEmpty(channelMessage)) {
            Logger2.warnDetail(strings[6], strings[3]);
        } else {
            Logger2.verbose(strings[6], strings[7] + channelMessage);
            PushEntity message = parseMessage(context, channelMessage, prevTraceInfo);
            Logger2.verbose(strings[6], strings[1] + message);
            if (message == null) {
                Logger2.warnDetail(strings[6], strings[2]);
            } else if (TextUtils.isEmpty(message.messageId)) {
                Logger2.warnDetail(strings[6], strings[5]);
            } else if (autoOpenPage) {
                Logger2.verbose(strings[6], strings[8]);
                // parseMessage only builds NotificationEntity, so this check passes for any parsed
                // message.
                if (message instanceof NotificationEntity) {
                    if (((NotificationEntity) message).richType == -1) {
                        showMessage(context, message, prevTraceInfo, notificationId);
                        return;
                    }
                    // For a rich message the page is opened directly. If no intent can be built,
                    // nothing is shown and no status is reported.
                    Intent openPageIntent = NotificationHelper.buildOpenIntent(context, message);
                    if (openPageIntent != null) {
                        // NEW_TASK is required because the activity is started from the
                        // application context, which is not an Activity.
                        openPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(openPageIntent);
                    }
                }
            } else {
                Logger2.verbose(strings[6], strings[4]);
                // Without autoOpenPage the message is posted as a local notification under
                // notificationId and reported as 1018.
                if (message instanceof NotificationEntity) {
                    NotificationHelper.showNotification(context, NotificationHelper.buildExtras(message), notificationId, null, context.getPackageName(),
                            message);
                    MessageReporter.reportStatus(message.messageId, prevTraceInfo,
                            ChannelManager.getInstance().getChannelType(context), 1018, context);
                }
            }
        }
    }

    // Decodes the string table
    static {
        // Same table build as elsewhere, with 23 slots. The default branch fills slot 0, cases 0
        // to 20 fill slots 1 to 21, and case 21 fills slot 22 and leaves the loop.
        String str = "";
        int i = -1;
        String[] strArr = new String[23];
        int i2 = 0;
        while (true) {
            char[] toCharArray = str.toCharArray();
            int length = toCharArray.length;
            int i3 = 0;
            int i4 = 0;
            while (true) {
                // Skipping the XOR on the first turn lets a zero-length source exit before any
                // index is read.
                if (i4 != 0) {
                    char c = toCharArray[i3];
                    toCharArray[i3] = (char) (c ^ (i3 % 5 != 0 ? i3 % 5 != 1 ? i3 % 5 != 2 ? i3 % 5 != 3 ? 1 : 39 : 116 : 27 : 109));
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

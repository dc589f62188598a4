package cn.jpush.android.report;

import android.content.Context;

import cn.jiguang.sdkstate.ConfigParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the push server what became of a message: 996 unreadable, 1000 opened, 1018 shown.
 */
public final class MessageReporter {
    private MessageReporter() {
    }

    /** channelType: the vendor channel it came through, 0 for the push connection. */
    public static void reportStatus(String messageId, String traceInfo, byte channelType, int code, Context context) {
        try {
            ConfigParser.sendReport(context, new JSONObject().put("type", "msg_status").put("msg_id", messageId)
                    .put("code", code).put("channel", channelType).put("trace", traceInfo));
        } catch (JSONException e) {
            // the keys are fixed and the values plain
        }
    }
}

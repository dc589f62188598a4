package cn.jpush.android.data;

import org.json.JSONObject;

/**
 * A push message shown as a notification: title, content and the app's extras (JSON), and a rich
 * part (richType -1: none).
 */
public class NotificationEntity extends PushEntity {
    public String title;
    public String content;
    public String extras;
    public int notificationType;
    public int richType;
    public int priority;
    public boolean fromPushChannel;

    public void parsePayload(JSONObject payload) {
        richType = 0;
    }
}

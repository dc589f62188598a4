package cn.jpush.protocol;

import android.content.Context;

import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.storage.ConfigStore;

import java.nio.charset.StandardCharsets;

/**
 * A tag and alias request for the push server: its request id, the app key and the request as
 * JSON.
 */
public final class ActionRequest {
    /** Its command on the push connection. */
    static final int COMMAND = 28;
    public final long rid;
    public final String appKey;
    public final String content;

    public ActionRequest(long rid, String appKey, String content) {
        this.rid = rid;
        this.appKey = appKey;
        this.content = content;
    }

    /**
     * The packet: U16 length, U8 1, U8 28, U64 request id, U32 session id, U64 juid, LV app key,
     * LV content (UTF-8).
     */
    public byte[] toPacket(Context context) {
        OutputDataUtil packet = new OutputDataUtil(20480);
        packet.writeU16(0);
        packet.writeU8(1);
        packet.writeU8(COMMAND);
        packet.writeU64(rid);
        packet.writeU32(ConfigStore.getSessionId());
        packet.writeU64(ConfigStore.getUserId(context));
        packet.writeByteArrayincludeLength(appKey.getBytes(StandardCharsets.UTF_8));
        packet.writeByteArrayincludeLength(content.getBytes(StandardCharsets.UTF_8));
        packet.writeU16At(packet.current(), 0);
        return packet.toByteArray();
    }
}

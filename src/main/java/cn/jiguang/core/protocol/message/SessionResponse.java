/*
 * Decodes a login answer from a body positioned just after the packet header, and holds the LV
 * string reader that RegisterResponse also uses.
 */
package cn.jiguang.core.protocol.message;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The answer to a login (command 1): U16 code, U32 session id, U16 heartbeat interval in seconds.
 */
public class SessionResponse extends JResponse {
    public int code;
    private int sid;
    private int heartbeatInterval;

    public SessionResponse(long requestId, ByteBuffer body) {
        super(1, requestId);
        // The 0xffff mask reads the U16 unsigned, so 0xFFFF gives 65535 rather than -1; on a
        // non-zero code sid and interval stay 0.
        code = body.getShort() & 0xffff;
        if (code == 0) {
            sid = body.getInt();
            heartbeatInterval = body.getShort() & 0xffff;
        }
    }

    public int getSid() {
        return sid;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    static String readLV(ByteBuffer body) {
        // Example: bytes 00 03 61 62 63 give length 3 and the string "abc".
        byte[] bytes = new byte[body.getShort() & 0xffff];
        body.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

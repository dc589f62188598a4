package cn.jiguang.core.protocol.message;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

/**
 * The answer to a register (command 0): U16 code, U64 juid, then LV session key, device id and
 * registration id (LV = U16 length + UTF-8 bytes).
 */
public class RegisterResponse extends JResponse {
    public int code;
    private long juid;
    private String sessionKey = "";
    private String deviceId = "";
    private String regId = "";

    public RegisterResponse(long requestId, ByteBuffer body) {
        super(0, requestId);
        code = body.getShort() & 0xffff;
        if (code == 0) {
            juid = body.getLong();
            sessionKey = SessionResponse.readLV(body);
            deviceId = SessionResponse.readLV(body);
            regId = SessionResponse.readLV(body);
        }
    }

    public long getJuid() {
        return juid;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRegId() {
        return regId;
    }
}

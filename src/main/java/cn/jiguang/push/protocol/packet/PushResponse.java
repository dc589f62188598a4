package cn.jiguang.push.protocol.packet;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

/**
 * A packet on the open connection: a heartbeat reply (command 2), an answer to a queued request
 * (its body starts with a U16 code), or a pushed message (the body is the message).
 */
public class PushResponse extends JResponse {
    public final byte[] body;
    private final Head head = new Head();

    public PushResponse(int command, long requestId, byte[] body) {
        super(command, requestId);
        this.body = body;
    }

    /** The code an answer starts with; 0 when the body holds none. */
    public int getCode() {
        return body.length < 2 ? 0 : ByteBuffer.wrap(body).getShort() & 0xffff;
    }

    public Head getHead() {
        return head;
    }

    /** The response's header, whose id the receiver may reset. */
    public final class Head {
        public void setRequestId(long id) {
            requestId = id;
        }
    }
}

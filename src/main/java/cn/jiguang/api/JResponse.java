package cn.jiguang.api;

/**
 * A packet from the push server. Every packet starts with its header, big-endian: U16 total
 * length, U8 version, U8 command, U64 request id (the id, uid or juid the request carried).
 */
public class JResponse {
    public static final int HEADER_LENGTH = 12;
    protected final int command;
    protected long requestId;

    public JResponse(int command, long requestId) {
        this.command = command;
        this.requestId = requestId;
    }

    public int getCommand() {
        return command;
    }

    public long getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[command=" + command + ", requestId=" + requestId + "]";
    }
}

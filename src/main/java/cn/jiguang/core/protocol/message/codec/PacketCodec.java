package cn.jiguang.core.protocol.message.codec;

/**
 * Encodes a packet for the wire. The payload cipher is not part of this app, so the packet
 * goes as it was built.
 */
public final class PacketCodec {
    private PacketCodec() {
    }

    /** flag 0 = register, 1 = the rest; null when there is nothing to send. */
    public static byte[] encode(byte[] plain, int flag) {
        return plain == null || plain.length == 0 ? null : plain;
    }
}

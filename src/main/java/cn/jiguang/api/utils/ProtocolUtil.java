package cn.jiguang.api.utils;

/**
 * Fills fields of a fixed-layout request.
 */
public final class ProtocolUtil {
    private ProtocolUtil() {
    }

    /** The string's bytes from offset, as many as the buffer holds. */
    public static void fillStringData(byte[] buffer, String value, int offset) {
        byte[] bytes = value.getBytes();
        System.arraycopy(bytes, 0, buffer, offset, Math.min(bytes.length, buffer.length - offset));
    }

    /** The int at offset, big-endian. */
    public static void fillIntData(byte[] buffer, int value, int offset) {
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (value >>> (24 - 8 * i));
        }
    }
}

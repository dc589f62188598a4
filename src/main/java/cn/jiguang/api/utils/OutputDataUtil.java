/*
 * Writes fixed-width integers and length-prefixed bytes into a buffer of fixed capacity; writing
 * past that capacity throws BufferOverflowException.
 */
package cn.jiguang.api.utils;

import java.nio.ByteBuffer;

/**
 * Builds a packet, big-endian.
 */
public final class OutputDataUtil {
    private final ByteBuffer buffer;

    public OutputDataUtil(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
    }

    public void writeU8(int value) {
        buffer.put((byte) value);
    }

    /**
     * Keeps the low 16 bits, so 70000 is written as 4464.
     */
    public void writeU16(int value) {
        buffer.putShort((short) value);
    }

    public void writeU32(long value) {
        buffer.putInt((int) value);
    }

    public void writeU64(long value) {
        buffer.putLong(value);
    }

    /** A U16 length, then the bytes. */
    public void writeByteArrayincludeLength(byte[] data) {
        writeU16(data.length);
        buffer.put(data);
    }

    public int current() {
        return buffer.position();
    }

    /**
     * Writes at an absolute position without moving the write position, so a length slot reserved
     * earlier and noted with current() can be filled in after the body.
     */
    public void writeU16At(int value, int position) {
        buffer.putShort(position, (short) value);
    }

    /**
     * Copies only the bytes written so far, not the unused capacity.
     */
    public byte[] toByteArray() {
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }
}

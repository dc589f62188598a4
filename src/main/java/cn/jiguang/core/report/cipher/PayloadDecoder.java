package cn.jiguang.core.report.cipher;

/**
 * Keeps the seed of the payload cipher that a register picks. The cipher itself is not part of
 * this app (PacketCodec sends packets as they are).
 */
public final class PayloadDecoder {
    static int seed;

    private PayloadDecoder() {
    }

    public static void setSeed(int value) {
        seed = value;
    }
}

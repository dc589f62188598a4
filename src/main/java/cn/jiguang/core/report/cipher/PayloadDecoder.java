package cn.jiguang.core.report.cipher;

/**
 * Takes the seed of the payload cipher that a register picks. The cipher itself is not part of
 * this app (PacketCodec sends packets as they are), so nothing keeps it.
 */
public final class PayloadDecoder {

    private PayloadDecoder() {
    }

    public static void setSeed(int value) {
    }
}

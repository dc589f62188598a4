package cn.jiguang.push.core;

import android.content.Context;

import cn.jiguang.base.sdkstate.ResultCallback;
import cn.jiguang.sdkstate.SdkStateReporter;

/**
 * A request queued for the push connection: a whole packet (see JResponse for its header), the
 * SDK it is sent for, and who hears the server's answer.
 */
public final class Command {
    /** The SDK-state report's command. */
    public static final int SDK_STATE = 26;
    /** What the callback hears when no answer comes. */
    public static final int NO_ANSWER = -1;
    final byte[] packet;
    final String sdk;
    final long requestId;
    final int command;
    final ResultCallback callback;

    public Command(byte[] packet, String sdk, ResultCallback callback) {
        this.packet = packet;
        this.sdk = sdk;
        this.requestId = java.nio.ByteBuffer.wrap(packet).getLong(4);
        this.command = packet[3] & 0xff;
        this.callback = callback;
    }

    /** The server's answer: code 0 when it took the request. */
    public void onAnswer(Context context, int code) {
        if (command == SDK_STATE) {
            if (code == 0) {
                SdkStateReporter.getInstance().onAckReceived(context, requestId);
            } else {
                SdkStateReporter.getInstance().onAckFailed(context, requestId, code);
            }
        }
        if (callback != null) {
            callback.onResult(code);
        }
    }

    void onTimeout(Context context) {
        if (command == SDK_STATE) {
            SdkStateReporter.getInstance().onSendTimeout(context, requestId);
        }
        if (callback != null) {
            callback.onResult(NO_ANSWER);
        }
    }
}

/*
 * Turns raw bytes from the push connection into response objects and routes them. parse reads the
 * header and picks RegisterResponse, SessionResponse or PushResponse by command byte. dispatch
 * passes on only PushResponse: first to the queued request whose id matches, through
 * EventDispatcher, otherwise to ServiceController with the current connection handle.
 */
package cn.jiguang.core.protocol.message.codec;

import android.content.Context;

import cn.jiguang.api.JResponse;
import cn.jiguang.core.protocol.message.RegisterResponse;
import cn.jiguang.core.protocol.message.SessionResponse;
import cn.jiguang.log.Logger2;
import cn.jiguang.push.core.Command;
import cn.jiguang.push.core.EventDispatcher;
import cn.jiguang.push.core.PushConnection;
import cn.jiguang.push.core.ServiceController;
import cn.jiguang.push.protocol.packet.PushResponse;

import java.nio.ByteBuffer;

/**
 * Reads the packets the push server sends (layout in JResponse) and hands them on.
 */
public final class PushMessageDispatcher {
    static final String TAG = "PushMessageDispatcher";

    private PushMessageDispatcher() {
    }

    /** The packet at the start of buf, or null when it holds none. */
    public static JResponse parse(byte[] buf) {
        try {
            ByteBuffer in = ByteBuffer.wrap(buf);
            int length = in.getShort() & 0xffff;
            // The U16 length counts the whole packet, so it must cover at least the header and fit
            // in buf; the limit below makes any bytes after it go unread.
            if (length < JResponse.HEADER_LENGTH || length > buf.length) {
                return null;
            }
            in.limit(length);
            // The byte after the length is skipped unread.
            in.get();
            int command = in.get() & 0xff;
            long requestId = in.getLong();
            if (command == 0) {
                return new RegisterResponse(requestId, in);
            }
            if (command == 1) {
                return new SessionResponse(requestId, in);
            }
            byte[] body = new byte[in.remaining()];
            in.get(body);
            return new PushResponse(command, requestId, body);
        } catch (RuntimeException e) {
            // A buffer too short for the fields read, such as one under two bytes, ends here with
            // BufferUnderflowException and gives null.
            Logger2.warn(TAG, "unreadable packet: " + e);
            return null;
        }
    }

    /**
     * An answer to a queued request goes to whoever sent it; every other packet goes to the
     * service controller.
     */
    public static void dispatch(Context context, byte[] packet) {
        JResponse response = parse(packet);
        // instanceof is false for null as well, so unreadable packets and register or login
        // answers all stop here.
        if (!(response instanceof PushResponse)) {
            Logger2.warn(TAG, "dropped packet " + response);
            return;
        }
        PushResponse push = (PushResponse) response;
        Logger2.info(TAG, "received command " + push.getCommand() + ", " + push.body.length + " bytes");
        // acknowledge removes the id from the waiting map, so the pending AnswerTimeout later
        // finds nothing and the request hears only this answer.
        Command request = EventDispatcher.getInstance().acknowledge(push.getRequestId());
        if (request != null) {
            request.onAnswer(context, push.getCode());
            return;
        }
        ServiceController.getInstance().handleResponse(push, PushConnection.connectionHandle.get());
    }
}

package cn.jiguang.push.core;

import android.content.Context;
import android.os.Handler;

import cn.jiguang.base.sdkstate.ResultCallback;
import cn.jiguang.core.protocol.message.codec.PacketCodec;
import cn.jiguang.log.Logger2;
import cn.jiguang.service.Protocol;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The queue of requests for the push connection. Requests wait while there is no connection and
 * go out, in order, once the login succeeds; each one waits 10 s for its answer.
 */
public final class EventDispatcher {
    static final String TAG = "EventDispatcher";
    static final long ANSWER_TIMEOUT_MS = 10000L;
    private static final EventDispatcher instance = new EventDispatcher();
    private final LinkedList<Command> queue = new LinkedList<Command>();
    private final Map<Long, Command> waiting = new HashMap<Long, Command>();
    private Context context;
    private Handler handler;
    private boolean connected;

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public synchronized void onConnected() {
        connected = true;
        flush();
    }

    public synchronized void onDisconnected() {
        connected = false;
    }

    /** An event for the SDKs in this process; none of them listens here. */
    public void dispatch(String type, Object data) {
        Logger2.debug(TAG, "event " + type + ": " + data);
    }

    public void send(byte[] packet, String sdk, int cmd) {
        send(packet, sdk, null);
    }

    /** Queues a packet whose answer goes to callback. */
    public void send(byte[] packet, String sdk, ResultCallback callback) {
        addLast(new Command(packet, sdk, callback));
    }

    /** Sends the packet in obj ahead of the queue. */
    public void sendHighPriority(long rid, String sdk, Object obj) {
        addFirst(new Command((byte[]) obj, sdk, null));
    }

    public synchronized void addFirst(Command command) {
        queue.addFirst(command);
        flush();
    }

    public synchronized void addLast(Command command) {
        queue.addLast(command);
        flush();
    }

    /** The request this answer is for, or null. */
    public synchronized Command acknowledge(long requestId) {
        return waiting.remove(requestId);
    }

    private void flush() {
        while (connected && !queue.isEmpty()) {
            Command command = queue.removeFirst();
            byte[] packet = PacketCodec.encode(command.packet, 1);
            if (packet == null || Protocol.SendData(PushConnection.connectionHandle.get(), packet, 10) < 0) {
                Logger2.warn(TAG, "not sent: " + command.requestId);
                command.onTimeout(context);
                continue;
            }
            waiting.put(command.requestId, command);
            handler.postDelayed(new AnswerTimeout(command.requestId), ANSWER_TIMEOUT_MS);
        }
    }

    /** Gives up on a request whose answer did not come. */
    final class AnswerTimeout implements Runnable {
        final long requestId;

        AnswerTimeout(long requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            Command command = acknowledge(requestId);
            if (command != null) {
                command.onTimeout(context);
            }
        }
    }
}

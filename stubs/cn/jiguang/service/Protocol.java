/* Stand-in for the push SDK's native transport library (cn.jiguang.service.Protocol), which
 * can't be had: the same calls over a plain TCP socket per connection handle. Each packet on the
 * wire starts with its own U16 length (big-endian), as the SDK builds it. */
package cn.jiguang.service;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Protocol {
    /** A send failed. */
    static final int SEND_FAILED = -991;
    /** Nothing arrived within the time given. */
    static final int TIMED_OUT = -994;
    /** Not connected, or the connection closed. */
    static final int CLOSED = -1;
    static final int CONNECT_TIMEOUT_MS = 3000;
    static final int DEFAULT_TIMEOUT_S = 10;
    private static final AtomicLong handles = new AtomicLong();
    private static final Map<Long, Socket> sockets = new ConcurrentHashMap<Long, Socket>();

    private Protocol() {
    }

    /** A new handle, not yet connected. */
    public static long InitConn() {
        return handles.incrementAndGet();
    }

    /** Connects the handle to host:port; 0 when connected. */
    public static int InitPush(long handle, String host, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            Socket old = sockets.put(handle, socket);
            close(old);
            return 0;
        } catch (IOException e) {
            close(socket);
            return CLOSED;
        }
    }

    public static int SendData(long handle, byte[] packet, int timeoutSeconds) {
        Socket socket = sockets.get(handle);
        if (socket == null) {
            return SEND_FAILED;
        }
        try {
            synchronized (socket) {
                socket.getOutputStream().write(packet);
                socket.getOutputStream().flush();
            }
            return 0;
        } catch (IOException e) {
            return SEND_FAILED;
        }
    }

    /** Reads one packet into buffer: its length, TIMED_OUT, or a negative value once closed. */
    public static int RecvPush(long handle, byte[] buffer, int timeoutSeconds) {
        Socket socket = sockets.get(handle);
        if (socket == null) {
            return CLOSED;
        }
        try {
            socket.setSoTimeout(1000 * (timeoutSeconds > 0 ? timeoutSeconds : DEFAULT_TIMEOUT_S));
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int length = in.readUnsignedShort();
            byte[] packet = new byte[length];
            packet[0] = (byte) (length >> 8);
            packet[1] = (byte) length;
            in.readFully(packet, 2, length - 2);
            int copied = Math.min(length, buffer.length);
            System.arraycopy(packet, 0, buffer, 0, copied);
            return copied;
        } catch (SocketTimeoutException e) {
            return TIMED_OUT;
        } catch (IOException | RuntimeException e) {
            return CLOSED;
        }
    }

    /** Sends a packet and reads its answer into reply; 0 when the answer came. */
    public static int LogPush(long handle, byte[] reply, byte[] packet, int timeoutSeconds) {
        int sent = SendData(handle, packet, timeoutSeconds);
        if (sent != 0) {
            return sent;
        }
        int received = RecvPush(handle, reply, timeoutSeconds);
        return received > 0 ? 0 : received;
    }

    /** Closes the connection; the handle that stays is 0. */
    public static long Close(long handle) {
        close(sockets.remove(handle));
        return 0L;
    }

    /** Unblocks a RecvPush on the handle by closing its socket. */
    public static void Stop(long handle) {
        close(sockets.get(handle));
    }

    private static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}

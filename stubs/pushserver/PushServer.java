/* Local replacement for the push server, which can't be had. Runs and tests start it on
 * 127.0.0.1 at a free port and point PrefStore's cached server ("cached_host", "cached_port")
 * at it. It answers from what it is sent, each packet starting with its U16 length; an answer's
 * header is U16 length, U8 1, U8 command, U64 the request's id (see JResponse):
 *   register (command 0)  -> code 0, a juid made from the uid sent, session key, device id, registration id
 *   login (command 1)     -> code (0, or the one a test set for the next login), a session id, a heartbeat interval
 *   heartbeat (command 2) -> command 2
 *   anything else         -> recorded, and acknowledged with code 0 for its request id */
package pushserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushServer {
    private static final int HEARTBEAT_SECONDS = 290;
    /** Each packet received, in arrival order. */
    private static final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
    /** The code the next login gets; later logins get 0. */
    public static volatile int nextLoginCode;
    private static final AtomicInteger sessions = new AtomicInteger(1000);
    private static int port;

    private PushServer() {
    }

    /** Starts the server once per class loader and returns its port. */
    public static synchronized int start() throws IOException {
        if (port == 0) {
            ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            port = server.getLocalPort();
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket client = server.accept();
                        Thread serve = new Thread(() -> serve(client));
                        serve.setDaemon(true);
                        serve.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
        }
        return port;
    }

    /** How many packets of this command arrived. */
    public static int count(int command) {
        synchronized (received) {
            return (int) received.stream().filter(packet -> (packet[3] & 0xff) == command).count();
        }
    }

    private static void serve(Socket client) {
        try (Socket socket = client) {
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readUnsignedShort();
                byte[] packet = new byte[length];
                ByteBuffer.wrap(packet).putShort((short) length);
                in.readFully(packet, 2, length - 2);
                received.add(packet);
                answer(out, packet);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void answer(OutputStream out, byte[] packet) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(packet);
        int command = packet[3] & 0xff;
        long id = in.getLong(4);
        ByteBuffer body = ByteBuffer.allocate(512);
        if (command == 0) {
            long juid = id + 1;
            body.putShort((short) 0).putLong(juid);
            for (String value : new String[]{"key" + juid, "device" + juid, "reg" + Long.toHexString(juid)}) {
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                body.putShort((short) bytes.length).put(bytes);
            }
        } else if (command == 1) {
            int code = nextLoginCode;
            nextLoginCode = 0;
            body.putShort((short) code).putInt(sessions.incrementAndGet()).putShort((short) HEARTBEAT_SECONDS);
        } else if (command != 2) {
            body.putShort((short) 0);
        }
        byte[] bytes = new byte[body.position()];
        System.arraycopy(body.array(), 0, bytes, 0, bytes.length);
        write(out, command, id, bytes);
    }

    private static void write(OutputStream out, int command, long id, byte[] body) throws IOException {
        ByteBuffer reply = ByteBuffer.allocate(12 + body.length);
        reply.putShort((short) (12 + body.length)).put((byte) 1).put((byte) command).putLong(id).put(body);
        out.write(reply.array());
        out.flush();
    }
}

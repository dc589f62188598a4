/*
 * serve opens a raw socket server on the loopback address and answers every connection with the
 * same 200 reply and body. The test asks httpGet and downloadBytes for that URL and expects the
 * body back, as text and as bytes.
 */
package cn.jpush.android.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Both of HttpFetcher's GETs against a local HTTP server that, unlike the JDK's, takes the empty
 * header lines HttpFetcher sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpFetcherTest {

    /** Answers every GET with 200 and body; returns the url to ask. */
    private static String serve(byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, read back for the URL; the backlog is 5, and
        // only loopback is bound.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (true) {
                try (Socket client = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    // Reads the request line and headers up to the first empty line or the end of
                    // input; a GET has no body to read after that.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // request line and headers, ": " included
                    }
                    OutputStream out = client.getOutputStream();
                    // Content-Length tells the client where the body ends, and "Connection: close"
                    // matches the socket being closed by try-with-resources after each answer.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                } catch (IOException e) {
                    // An accept or write failure ends the loop and the thread.
                    return;
                }
            }
        });
        // The server is never closed, so a daemon thread keeps it from holding the JVM open after
        // the tests.
        accept.setDaemon(true);
        accept.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/config";
    }

    @Test
    public void httpGetAndDownloadBytesReturnTheBody() throws IOException {
        byte[] body = "{\"interval\":290}".getBytes(StandardCharsets.UTF_8);
        String url = serve(body);
        assertEquals("{\"interval\":290}", HttpFetcher.httpGet(url, 1, 1000).getResponseBody());
        // The same server answers the second request too, since the loop accepts connections until
        // it fails.
        assertArrayEquals(body, HttpFetcher.downloadBytes(url, 1, 1000, 0));
    }
}

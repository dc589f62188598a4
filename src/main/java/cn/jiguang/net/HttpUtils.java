/*
 * Performs a GET with the request's headers, collects the status and the UTF-8 body into an
 * HttpResponse, and disconnects afterwards.
 */
package cn.jiguang.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP over HttpURLConnection.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** Sends the GET request and reads the answer, the error body included. */
    public static HttpResponse httpGet(Context context, HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            for (Map.Entry<String, String> property : request.properties.entrySet()) {
                conn.setRequestProperty(property.getKey(), property.getValue());
            }
            // getResponseCode sends the request, so headers must be set before it; network
            // failures surface here as IOException to the caller.
            int code = conn.getResponseCode();
            // Codes of 400 and above come on the error stream, which can be null; the body is then
            // null.
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? null : new String(readInputStream(in), StandardCharsets.UTF_8);
            return new HttpResponse(code, body);
        } finally {
            conn.disconnect();
        }
    }

    public static byte[] readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4096-byte chunks until read returns -1; closing the stream is left to the caller.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

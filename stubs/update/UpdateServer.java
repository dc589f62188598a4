/* Local replacement for the app's update server: ApiConstants.baseUrl names a fixed address that no
 * run or test calls. Runs and tests start it on 127.0.0.1 (a free port) and set
 * ApiConstants.baseUrl to its address before the first request. POST /api/version with
 * {"package_name": ...} answers the version record that versions.json holds for that package, its
 * url pointing here; GET /download/<file> serves that APK from this folder. */
package update;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class UpdateServer {
    private static final String DIR = "stubs/update/";
    private static String address;

    /** Starts the server once per class loader and returns its base url. */
    public static synchronized String start() throws IOException {
        if (address == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/api/version", UpdateServer::version);
            server.createContext("/download/", UpdateServer::download);
            server.start();
            address = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return address;
    }

    private static void version(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String pkg = JsonParser.parseString(body).getAsJsonObject().get("package_name").getAsString();
            JsonObject versions = JsonParser.parseString(
                    Files.readString(Paths.get(DIR + "versions.json"))).getAsJsonObject();
            JsonObject data = versions.getAsJsonObject(pkg);
            if (data == null) {
                reply.addProperty("code", "100097");
                reply.addProperty("msg", "no version of " + pkg);
            } else {
                data.addProperty("url", address + "/download/" + data.remove("file").getAsString());
                reply.addProperty("code", "000000");
                reply.addProperty("msg", "ok");
                reply.add("data", data);
            }
        } catch (RuntimeException e) {
            reply.addProperty("code", "000001");
            reply.addProperty("msg", "bad request");
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void download(HttpExchange exchange) throws IOException {
        Path file = Paths.get(DIR).resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] out) throws IOException {
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}

/* Local stand-in for the collector (collector.example) and authorization (auth.example) servers,
 * which can't be had here. Tests start it on 127.0.0.1, ports 80 and 443; the JVM's
 * jdk.net.hosts.file setting points both names at it, and javax.net.ssl.trustStore trusts its
 * certificate. It answers each path from what it is sent and from the data files beside it. */
package collector;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CollectorServer {
    private static final String DIR = "stubs/collector/";
    private static boolean started;
    /** Each request as "path body", in arrival order. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /** Starts both listeners once; a second start in the same process is a no-op. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        InetSocketAddress loopback = new InetSocketAddress("127.0.0.1", 80);
        try {
            HttpServer http = HttpServer.create(loopback, 0);
            http.createContext("/", CollectorServer::handle);
            http.start();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(new FileInputStream(DIR + "server.p12"), "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", CollectorServer::handle);
            https.start();
        } catch (BindException e) {
            // Already serving from another class loader of this process.
        }
        started = true;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(path + " " + body);
        JsonObject reply;
        try {
            reply = answer(path, JsonParser.parseString(body).getAsJsonObject());
        } catch (RuntimeException e) {
            reply = result("000001", "bad request");
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonObject answer(String path, JsonObject in) {
        if (!in.has("sdkAppId")) {
            return result("000002", "missing app id");
        }
        JsonObject reply = result("000000", "ok");
        switch (path) {
            case "/collect/checkAppId":
                String app = text(in, "sdkPackageName") + " " + text(in, "sdkAppSecret");
                return data("appids.txt").contains(app) ? reply : result("000003", "app not authorized");
            case "/collect/networkFirm":
                JsonArray firms = new JsonArray();
                for (JsonElement prefix : in.getAsJsonArray("mac")) {
                    String oui = prefix.getAsString().replace("-", "");
                    for (String line : data("manufacturers.txt")) {
                        if (line.regionMatches(true, 0, oui, 0, 6) && line.charAt(6) == ' ') {
                            JsonObject firm = new JsonObject();
                            firm.addProperty("mac", prefix.getAsString());
                            firm.addProperty("oui", oui);
                            firm.addProperty("company", line.substring(7));
                            firm.addProperty("organization", line.substring(7));
                            firm.addProperty("address", "");
                            firm.addProperty("country", "");
                            firms.add(firm);
                        }
                    }
                }
                reply.add("data", firms);
                return reply;
            case "/collect/dnsCheck":
                int type = 0;
                int servers = 0;
                for (String key : new String[]{"dns1", "dns2"}) {
                    String dns = text(in, key);
                    if (dns.isEmpty() || dns.equals("0.0.0.0")) {
                        continue;
                    }
                    servers++;
                    if (!dns.equals(text(in, "gateway")) && !data("resolvers.txt").contains(dns)) {
                        type = 2;
                    }
                }
                JsonObject dns = new JsonObject();
                dns.addProperty("type", String.valueOf(servers == 0 ? 1 : type));
                dns.addProperty("title", type == 2 ? "DNS hijacked" : "");
                reply.add("data", dns);
                return reply;
            case "/collect/cellCheck":
                String cell = text(in, "mcc") + " " + text(in, "mnc") + " " + text(in, "lac") + " " + text(in, "cid");
                JsonObject status = new JsonObject();
                status.addProperty("status", data("cells.txt").contains(cell) ? "0" : "1");
                reply.add("data", status);
                return reply;
            case "/collect/appCheck":
                JsonArray flagged = new JsonArray();
                for (JsonElement entry : in.getAsJsonArray("apps")) {
                    JsonObject appInfo = entry.getAsJsonObject();
                    for (String line : data("apps.txt")) {
                        String[] verdict = line.split(" ");
                        if (verdict[0].equals(text(appInfo, "packageName"))) {
                            appInfo.addProperty("tagCount1", Integer.parseInt(verdict[1]));
                            appInfo.addProperty("tagCount2", Integer.parseInt(verdict[2]));
                            appInfo.addProperty("tagCount3", Integer.parseInt(verdict[3]));
                            flagged.add(appInfo);
                        }
                    }
                }
                JsonObject apps = new JsonObject();
                apps.add("malicaApp", flagged);
                reply.add("data", apps);
                return reply;
            case "/collect/device":
                reply.addProperty("deviceToken", sha1(text(in, "mac") + "|" + text(in, "model")));
                return reply;
            default:
                return reply;
        }
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) ? in.get(key).getAsString() : "";
    }

    private static JsonObject result(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static List<String> data(String name) {
        try {
            List<String> lines = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get(DIR + name), StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
            return lines;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for the app's servers: the data server (exchange rates, loan rates, city insurance data)
 * and the update server. One small HTTP server on loopback answers from the files in its data
 * folder: GET /<path> returns data/<path>, and POST /update/check answers whether data/update/
 * latest.json offers a newer version than the posted version_code. The app reaches it when the
 * system property calculator.data.server holds url() (NetworkChecker.serverUrl).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    private final HttpServer server;
    private final File dataDir;

    /** Serves the folder on a free loopback port. */
    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        try {
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/update/check")) {
                reply(exchange, 200, checkUpdate(readForm(exchange)));
                return;
            }
            File file = new File(dataDir, path).getCanonicalFile();
            if (!file.getPath().startsWith(dataDir.getCanonicalPath()) || !file.isFile()) {
                reply(exchange, 404, "");
                return;
            }
            reply(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            reply(exchange, 500, "");
        }
    }

    /** The version in latest.json is offered when it is newer than the caller's version_code. */
    private String checkUpdate(Map<String, String> form) throws IOException, JSONException {
        JSONObject latest = new JSONObject(new String(Files.readAllBytes(
                new File(dataDir, "update/latest.json").toPath()), StandardCharsets.UTF_8));
        JSONObject value = new JSONObject();
        boolean newer = form.get("package_name") != null && form.get("package_name").equals(latest.getString("packageName"))
                && latest.getLong("versionCode") > Long.parseLong(form.getOrDefault("version_code", "0"));
        value.put("existsUpdate", newer);
        if (newer) {
            value.put("versionName", latest.getString("versionName"));
            value.put("versionDesc", latest.getString("versionDesc"));
            value.put("updateUrl", latest.getString("updateUrl"));
        }
        return new JSONObject().put("code", 200).put("value", value).toString();
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

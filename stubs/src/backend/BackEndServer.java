/*
 * Stand-in for the player's back end (and for the app store's version page), which can't be had
 * here: a small server on the JDK's HTTP server that does the back end's work for the seven calls
 * of data/network/API.kt from a data folder. It checks the player account and issues access
 * tokens and activation keys, refuses calls without an issued token, keeps push subscriptions,
 * answers an issued key with the device's content, serves the media files, and keeps what each
 * device sends. It prints one line per request.
 *
 * Run: java backend.BackEndServer <port> <data folder>
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackEndServer {

    private static final Pattern ONLINE = Pattern.compile("/api/device/online/([^/]+)");
    private static final Pattern MEDIA_FILE = Pattern.compile("/api/mediafile/(\\d+)");
    private static final Pattern ENTRY_FILE = Pattern.compile("/api/playlist/(\\d+)/file");
    private static final Pattern DEVICE_INFO = Pattern.compile("/api/device/info/([^/]+)");
    private static final Pattern DEVICE = Pattern.compile("/api/device/([^/]+)");

    private final HttpServer server;
    private final Path data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Issued activation keys, each with the uid of its device. */
    private final Map<String, String> deviceByKey = new ConcurrentHashMap<>();
    /** Devices whose key is activated, with the last info each sent. */
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> subscriptions = new ConcurrentHashMap<>();

    public BackEndServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static void main(String[] args) throws IOException {
        BackEndServer server = new BackEndServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        server.start();
        System.out.println("Back end listening on " + server.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's base URL setting takes, ending in "/". */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** The push subscription of a client id (an activation key), or null. */
    public JsonObject subscriptionOf(String clientId) {
        return subscriptions.get(clientId);
    }

    /** The last info that a device sent, or null. */
    public JsonObject deviceInfoOf(String deviceId) {
        JsonObject info = devices.get(deviceId);
        return info == null || info.size() == 0 ? null : info;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status;
        try {
            status = route(exchange, method, path);
        } catch (Exception e) {
            status = send(exchange, 500, error(e.toString()));
        }
        System.out.println("[back end] " + method + " " + exchange.getRequestURI() + " -> " + status);
    }

    private int route(HttpExchange exchange, String method, String path) throws IOException {
        Matcher m;
        if (method.equals("POST") && path.equals("/api/token")) {
            return token(exchange);
        }
        if (method.equals("GET") && path.equals("/store/apps/details")) {
            return storeVersion(exchange);
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")
                || !tokens.contains(authorization.substring("Bearer ".length()))) {
            return send(exchange, 401, error("unauthorized"));
        }
        if (method.equals("POST") && path.equals("/api/subscribe")) {
            JsonObject body = new JsonParser().parse(body(exchange)).getAsJsonObject();
            String clientId = body.has("clientId") ? body.get("clientId").getAsString() : null;
            if (clientId == null || !deviceByKey.containsKey(clientId)) {
                return send(exchange, 404, error("unknown client"));
            }
            subscriptions.put(clientId, body);
            return send(exchange, 200, body);
        }
        if (method.equals("GET") && (m = ONLINE.matcher(path)).matches()) {
            return online(exchange, m.group(1));
        }
        if (method.equals("GET") && (m = MEDIA_FILE.matcher(path)).matches()) {
            JsonObject record = mediaFile(Long.parseLong(m.group(1)));
            if (record == null) return send(exchange, 404, error("no such file"));
            JsonArray records = new JsonArray();
            records.add(record);
            JsonObject payload = new JsonObject();
            payload.add("records", records);
            JsonObject answer = new JsonObject();
            answer.add("payload", payload);
            return send(exchange, 200, answer);
        }
        if (method.equals("GET") && (m = ENTRY_FILE.matcher(path)).matches()) {
            return entryFile(exchange, Long.parseLong(m.group(1)));
        }
        if (method.equals("PUT") && (m = DEVICE_INFO.matcher(path)).matches()) {
            String deviceId = m.group(1);
            if (!devices.containsKey(deviceId)) return send(exchange, 404, error("unknown device"));
            JsonObject info = new JsonParser().parse(body(exchange)).getAsJsonObject();
            devices.put(deviceId, info);
            return send(exchange, 200, info);
        }
        if (method.equals("GET") && (m = DEVICE.matcher(path)).matches()) {
            JsonObject info = devices.get(m.group(1));
            if (info == null) return send(exchange, 404, error("unknown device"));
            JsonObject answer = new JsonObject();
            answer.add("model", info);
            return send(exchange, 200, answer);
        }
        return send(exchange, 404, error("no such call"));
    }

    /** Checks the player account and issues a new access token and a new activation key. */
    private int token(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(body(exchange));
        JsonObject account = read("account.json").getAsJsonObject();
        if (!account.get("username").getAsString().equals(form.get("username"))
                || !account.get("password").getAsString().equals(form.get("password"))) {
            return send(exchange, 400, error("invalid_grant"));
        }
        String token = UUID.randomUUID().toString();
        String key = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        tokens.add(token);
        deviceByKey.put(key, "device-" + key.toLowerCase());
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("activation_key", key);
        return send(exchange, 200, answer);
    }

    /** Answers an issued key with its device's content; the device is known from then on. */
    private int online(HttpExchange exchange, String key) throws IOException {
        String deviceId = deviceByKey.get(key);
        if (deviceId == null) return send(exchange, 404, error("unknown activation key"));
        devices.putIfAbsent(deviceId, new JsonObject());
        JsonObject content = read("content.json").getAsJsonObject();
        content.addProperty("uid", deviceId);
        content.addProperty("activationKey", key);
        JsonObject answer = new JsonObject();
        answer.add("payload", content);
        return send(exchange, 200, answer);
    }

    /** The bytes of a playlist entry's media file. */
    private int entryFile(HttpExchange exchange, long entryId) throws IOException {
        JsonArray entries = read("content.json").getAsJsonObject()
                .getAsJsonObject("playlist").getAsJsonArray("playlistEntries");
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("id").getAsLong() == entryId) {
                JsonObject record = mediaFile(entry.getAsJsonObject("mediaFile").get("id").getAsLong());
                if (record == null) break;
                byte[] bytes = Files.readAllBytes(data.resolve("files").resolve(record.get("name").getAsString()));
                exchange.getResponseHeaders().set("Content-Type", record.get("thumbnailMimeType").getAsString());
                return send(exchange, 200, bytes);
            }
        }
        return send(exchange, 404, error("no such entry"));
    }

    private int storeVersion(HttpExchange exchange) throws IOException {
        String packageName = form(exchange.getRequestURI().getRawQuery()).get("id");
        JsonObject store = read("store.json").getAsJsonObject();
        if (packageName == null || !store.has(packageName)) return send(exchange, 404, error("no such app"));
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        return send(exchange, 200, store.get(packageName).getAsString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject mediaFile(long id) throws IOException {
        for (JsonElement element : read("mediafiles.json").getAsJsonArray()) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static int send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        return send(exchange, status, new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }
}

// Stand-in for the library's API server, which can't be had here: serves ServerAPI's two calls
// (GET /data, POST /push), the web app and widget assets under /files/, and a stand-in for
// Instagram's OAuth endpoints (/oauth/authorize, /oauth/access_token). What it answers is picked
// from data.json beside it by the request. Start: see the README.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    public static final Path DIR = Path.of("stubs/server/apiserver");

    /** The push registrations received, newest last. */
    public final List<JsonObject> registrations = new CopyOnWriteArrayList<>();
    private final Map<String, String> issuedCodes = new HashMap<>();
    private final JsonObject data;
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/data", this::serveData);
        server.createContext("/push", this::register);
        server.createContext("/files/", this::serveFile);
        server.createContext("/oauth/authorize", this::authorize);
        server.createContext("/oauth/access_token", this::accessToken);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The project's data for pid and mode, in the request's language where the file has one. */
    private void serveData(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        JsonObject project = data.getAsJsonObject("projects").getAsJsonObject(query.get("pid"));
        JsonObject modeData = project == null ? null : project.getAsJsonObject(query.get("mode") + "." + query.get("language"));
        if (modeData == null && project != null) {
            modeData = project.getAsJsonObject(query.get("mode"));
        }
        if (modeData == null) {
            answer(exchange, 200, error(404, "No data for pid " + query.get("pid") + " in mode " + query.get("mode")));
            return;
        }
        JsonObject copy = modeData.deepCopy();
        JsonArray widgets = copy.getAsJsonArray("widgets");
        for (int i = 0; widgets != null && i < widgets.size(); i++) {
            JsonObject widget = widgets.get(i).getAsJsonObject();
            if (widget.has("source") && widget.get("source").getAsString().startsWith("/")) {
                widget.addProperty("source", "http://" + exchange.getRequestHeaders().getFirst("Host") + widget.get("source").getAsString());
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", copy);
        answer(exchange, 200, body);
    }

    /** Keeps a push registration of a known pid, and prints its fields. */
    private void register(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(read(exchange)).getAsJsonObject();
        String pid = request.has("pid") ? request.get("pid").getAsString() : null;
        if (pid == null || !data.getAsJsonObject("projects").has(pid)) {
            answer(exchange, 200, error(400, "A push registration needs a known pid"));
            return;
        }
        registrations.add(request);
        System.out.println("Push registration: " + request);
        JsonObject body = new JsonObject();
        body.addProperty("data", "registered");
        answer(exchange, 200, body);
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("files").resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(DIR.resolve("files")) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Issues a code for a known client and sends the browser back to its redirect URI with it. */
    private void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        JsonObject instagram = data.getAsJsonObject("instagram");
        String redirect = query.get("redirect_uri");
        if (!instagram.get("clientId").getAsString().equals(query.get("client_id")) || !"code".equals(query.get("response_type"))) {
            answer(exchange, 400, error(400, "Unknown client or response type"));
            return;
        }
        String code = UUID.randomUUID().toString();
        synchronized (issuedCodes) {
            issuedCodes.put(code, redirect);
        }
        // Instagram shows its log-in and consent page before it redirects; this server redirects
        // at once with the code.
        exchange.getResponseHeaders().add("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** Exchanges an issued code, with the client's id and secret, for a token and the user id. */
    private void accessToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(read(exchange));
        JsonObject instagram = data.getAsJsonObject("instagram");
        String redirect;
        synchronized (issuedCodes) {
            // The stored redirect only proves that the code was issued; unlike Instagram's token
            // endpoint, which requires the same redirect_uri again, the redirect_uri sent with the
            // exchange is never compared to it.
            redirect = issuedCodes.remove(String.valueOf(form.get("code")));
        }
        if (redirect == null || !instagram.get("clientId").getAsString().equals(form.get("client_id"))
                || !instagram.get("clientSecret").getAsString().equals(form.get("client_secret"))) {
            answer(exchange, 400, error(400, "Invalid client, secret or code"));
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", instagram.get("userId").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("access_token", UUID.randomUUID().toString());
        body.add("user", user);
        answer(exchange, 200, body);
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Runs until stopped, on the port given as the first argument or in API_PORT (default 8089). */
    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getenv().getOrDefault("API_PORT", "8089");
        ApiServer server = new ApiServer(Integer.parseInt(port));
        System.out.println("API server stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }
}

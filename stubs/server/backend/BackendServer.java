/*
 * Stand-in for the app's backend, which can't be had here: an HTTP server on 127.0.0.1 (free port) built from a
 * JSON data text (data.json beside this folder's package). One path, POST /api.php, told apart by the header api_code:
 * INIT answers the data's init fields; DEPOSIT_INFO the points and level of the user whose token header it holds
 * (401 for an unknown token); EDIT_AREA stores area_id and area_phone from the form field data on that user.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class BackendServer {

    private static final String[] INIT_FIELDS = {"version", "notice", "banner_url", "kakao_message", "direct", "cate_sub"};

    private final JsonObject data;
    private final HttpServer server;

    public BackendServer(String json) throws IOException {
        data = JsonParser.parseString(json).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api.php", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The user whose token this is, as the server holds it now; null for an unknown token. */
    public JsonObject user(String token) {
        JsonObject users = data.getAsJsonObject("users");
        return token == null || !users.has(token) ? null : users.getAsJsonObject(token);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestHeaders().getFirst("api_code");
        JsonObject user = user(exchange.getRequestHeaders().getFirst("token"));
        JsonObject answer = new JsonObject();
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, answer);
        } else if ("INIT".equals(code)) {
            for (String field : INIT_FIELDS) answer.add(field, data.get(field));
            reply(exchange, 200, answer);
        } else if (user == null) {
            reply(exchange, 401, answer);
        } else if ("DEPOSIT_INFO".equals(code)) {
            answer.add("total_deposit", user.get("total_deposit"));
            answer.add("userLevel", user.get("userLevel"));
            reply(exchange, 200, answer);
        } else if ("EDIT_AREA".equals(code)) {
            JsonObject area = JsonParser.parseString(formField(exchange, "data")).getAsJsonObject();
            user.add("area_id", area.get("area_id"));
            user.add("area_phone", area.get("area_phone"));
            answer.addProperty("result", "ok");
            reply(exchange, 200, answer);
        } else {
            reply(exchange, 404, answer);
        }
    }

    private static String formField(HttpExchange exchange, String name) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return "{}";
    }

    private static void reply(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

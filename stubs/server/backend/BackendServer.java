/*
 * Stand-in for the app's backend on 127.0.0.1 over data.json: POST /api.php by header api_code
 * INIT, DEPOSIT_INFO (the token header's user, 401 for an unknown one) and EDIT_AREA (stored on that user).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class BackendServer {

    private final JsonObject data;
    private final HttpServer server;

    public BackendServer(String json) throws IOException {
        data = JsonParser.parseString(json).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api.php", this::handle);
        server.start();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public JsonObject user(String token) { return token == null ? null : data.getAsJsonObject("users").getAsJsonObject(token); }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestHeaders().getFirst("api_code");
        JsonObject user = user(exchange.getRequestHeaders().getFirst("token")), answer = new JsonObject();
        int status = 200;
        if ("INIT".equals(code)) {
            for (String key : new String[]{"version", "notice", "banner_url", "kakao_message", "direct", "cate_sub"}) answer.add(key, data.get(key));
        } else if (user == null) {
            status = 401;
        } else if ("DEPOSIT_INFO".equals(code)) {
            answer.add("total_deposit", user.get("total_deposit"));
            answer.add("userLevel", user.get("userLevel"));
        } else if ("EDIT_AREA".equals(code)) {
            String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8").replaceFirst("^data=", "");
            JsonObject area = JsonParser.parseString(URLDecoder.decode(form, "UTF-8")).getAsJsonObject();
            user.add("area_id", area.get("area_id"));
            user.add("area_phone", area.get("area_phone"));
            answer.addProperty("result", "ok");
        }
        byte[] bytes = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (settings.SettingsHolder), served on 127.0.0.1.
 * Run: java stubs/backend/BackendServer.java [port (8089)] [data file (stubs/backend/init.json)]
 *   GET  /init          init data (InitData JSON from the data file) in a ResponseObject envelope
 *   POST /register      JSON User (gcm_regid, old_gcm_regid, lang, vrs, country): recorded
 *   POST /notification  form token, state (1 notifications on, 0 off): recorded
 *   GET  /state         what was recorded, as JSON
 *   GET  /img/NAME.png  a small solid-colour picture; GET /privacy, /terms a short page
 * Each request is printed as one line on stdout.
 */
public class BackendServer {
    private static final List<String> users = new ArrayList<>();
    private static final Map<String, String> notificationStates = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/backend/init.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("backend listening on http://127.0.0.1:" + port + "/ data " + data);
    }

    private static synchronized void handle(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
        if (path.equals("/init")) {
            sendJson(exchange, envelope(Files.readString(data)));
        } else if (path.equals("/register")) {
            users.add(body);
            System.out.println("registered user " + field(body, "gcm_regid") + " (old " + field(body, "old_gcm_regid") + ")");
            sendJson(exchange, envelope("null"));
        } else if (path.equals("/notification")) {
            Map<String, String> form = form(body);
            notificationStates.put(form.get("token"), form.get("state"));
            System.out.println("notification state of " + form.get("token") + " = " + form.get("state"));
            sendJson(exchange, envelope("null"));
        } else if (path.equals("/state")) {
            StringBuilder states = new StringBuilder();
            for (Map.Entry<String, String> e : notificationStates.entrySet()) {
                states.append(states.length() == 0 ? "" : ",").append(quote(e.getKey())).append(':').append(e.getValue());
            }
            sendJson(exchange, "{\"users\":[" + String.join(",", users) + "],\"notification_states\":{" + states + "}}");
        } else if (path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else if (path.equals("/privacy") || path.equals("/terms")) {
            String title = path.equals("/privacy") ? "Privacy policy" : "Terms of use";
            send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>" + title
                    + "</h1><p>Men's Clothing Deals shows offers from online stores.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String envelope(String data) {
        return "{\"success\":true,\"message\":\"OK\",\"data\":" + data + "}";
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

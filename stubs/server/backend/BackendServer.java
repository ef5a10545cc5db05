/*
 * Stand-in for the app's backend server, which cannot be had. It listens on 127.0.0.1, keeps its
 * state in memory (seeded from the files in stubs/server/data), and answers the app's requests
 * with the envelope the app reads: {"status":1|0, "msg":"...", "result":{...}}.
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** A request: its path (with "//api" taken as "/api"), its form and query values, and the
     *  files of a multipart body (part name to the file's bytes). */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new TreeMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }
    }

    /** Answers one path. A handler returns the JSON object to send, or a String of HTML. */
    public interface Handler {
        Object handle(Request request);
    }

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public BackendServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        NewsApi.register(this);
        VideoApi.register(this);
        GameApi.register(this);
        MyApi.register(this);
    }

    /** Answers a logged-in user. */
    public interface UserHandler {
        Object handle(Request request, JSONObject user);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A route for logged-in users: a missing or unknown token gets "请先登录". */
    public void routeUser(String path, UserHandler handler) {
        route(path, request -> {
            JSONObject user = store.user(request.get("token"));
            return user == null ? fail("请先登录") : handler.handle(request, user);
        });
    }

    /**
     * A like, favourite, follow or subscription: the user's row {user_id, key} in the table for the
     * item of items that the request names by param is added when it is not there and taken out
     * when it is; on or off says which. An unknown item gets missing.
     */
    public void routeToggle(String path, String items, String param, String table, String key, String on, String off, String missing) {
        routeUser(path, (request, user) -> {
            String id = request.get(param);
            if (store.find(items, "id", id) == null) {
                return fail(missing);
            }
            return ok(store.toggle(table, user, key, id) ? on : off, null);
        });
    }

    public static JSONObject ok(String msg, JSONObject result) {
        JSONObject answer = new JSONObject();
        answer.put("status", 1);
        answer.put("msg", msg);
        answer.put("result", result == null ? new JSONObject() : result);
        return answer;
    }

    public static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject();
        answer.put("status", 0);
        answer.put("msg", msg);
        answer.put("result", new JSONObject());
        return answer;
    }

    /** Starts listening on 127.0.0.1 at the port (0 takes a free one); returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestURI().toString();
        int query = target.indexOf('?');
        String path = (query < 0 ? target : target.substring(0, query)).replaceAll("/{2,}", "/");
        Request request = new Request(path);
        parseForm(query < 0 ? null : target.substring(query + 1), request);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request);
        }
        Handler handler = routes.get(path);
        byte[] answer;
        String type;
        if (handler != null) {
            Object result;
            synchronized (store) {
                result = handler.handle(request);
            }
            type = result instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            answer = result.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
            type = "image/png";
            synchronized (store) {
                answer = store.files.getOrDefault(path, Store.placeholderImage());
            }
        } else {
            type = "application/json; charset=utf-8";
            answer = fail("没有这个接口").toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[backend] " + path + " " + request.params);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parseForm(String text, Request request) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            Matcher file = Pattern.compile("; filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (file.find()) {
                request.files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** java backend.BackendServer [port] [data folder] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/server/data";
        BackendServer server = new BackendServer(Store.load(data));
        System.out.println("[backend] listening on http://127.0.0.1:" + server.start(port));
    }
}

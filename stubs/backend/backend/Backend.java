/*
 * Backend stand-in for the app's server: a small HTTP server on loopback that answers the paths the
 * Api classes call, computed from the seed data in Store. Each area registers its paths in its own
 * *Routes class (see registerAll); every answer is a JSON object carrying the ResultModel fields
 * "result", "resultstring" and "resultcode" next to the model's own keys. Keys that start with "_"
 * are the store's own bookkeeping and are never sent.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Backend {

    /** Answers one request; throw Fail to answer result=false with a message. */
    public interface Handler {
        JSONObject handle(Request request);
    }

    /** A refused request: answered with result false and this message as resultstring. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** The request's parameters (query string or form body); names match case-insensitively. */
    public static class Request {
        public final String method;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(String method) {
            this.method = method;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        public int getInt(String name, int defaultValue) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The user the request's token belongs to, or null. */
        public JSONObject user() {
            return store.userByToken(get("token"));
        }

        public JSONObject requireUser() {
            JSONObject user = user();
            if (user == null) throw new Fail("请先登录");
            return user;
        }
    }

    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Store store = new Store();
    private static String url;

    public static synchronized String start() {
        // Each Robolectric sandbox has its own copy of this class, so the property is set on every
        // call: the caller's copy is the one its requests must reach.
        if (url != null) {
            System.setProperty("melralin.api.url", url);
            return url;
        }
        try {
            registerAll();
            store.load();
            final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::serve);
            // Started from a daemon thread so the server's own thread is a daemon and never keeps
            // the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        System.setProperty("melralin.api.url", url);
        log("listening on " + url);
        return url;
    }

    public static Store store() {
        return store;
    }

    /** Reloads the seed data, dropping everything the requests changed. */
    public static void reset() {
        synchronized (store) {
            store.load();
        }
    }

    /** One line per area; a new area adds its *Routes class here and its seed file in Store. */
    private static void registerAll() {
        VenuesRoutes.register();
        OrderRoutes.register();
        TicketRoutes.register();
        UserRoutes.register();
        HomeRoutes.register();
        AccountRoutes.register();
        CourseRoutes.register();
        PayRoutes.register();
    }

    public static void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The stand-in's log (System.out); SMS codes are written here instead of being sent. */
    public static void log(String message) {
        System.out.println("[backend] " + message);
    }

    public static JSONObject ok(String message) {
        JSONObject answer = new JSONObject();
        answer.put("result", true);
        answer.put("resultstring", message);
        return answer;
    }

    /** Page pageIndex (counted from 1) of pageSize items; a size below 1 means everything. */
    public static <T> List<T> page(List<T> items, int pageSize, int pageIndex) {
        if (pageSize < 1) return items;
        int from = Math.max(pageIndex - 1, 0) * pageSize;
        return from >= items.size() ? new ArrayList<T>() : new ArrayList<>(items.subList(from, Math.min(from + pageSize, items.size())));
    }

    public static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static final PropertyFilter HIDE_OWN_KEYS = (object, name, value) -> !name.startsWith("_");

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Handler handler = routes.get(path);
        int status = 200;
        String body;
        if (handler == null) {
            status = 404;
            body = "{\"result\":false,\"resultstring\":\"not found\",\"resultcode\":\"404\"}";
        } else {
            Request request = new Request(exchange.getRequestMethod());
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
            JSONObject answer;
            try {
                synchronized (store) {
                    answer = handler.handle(request);
                }
            } catch (Fail fail) {
                answer = new JSONObject();
                answer.put("result", false);
                answer.put("resultstring", fail.getMessage());
            }
            if (!answer.containsKey("result")) answer.put("result", true);
            if (!answer.containsKey("resultstring")) answer.put("resultstring", "");
            if (!answer.containsKey("resultcode")) answer.put("resultcode", "");
            body = JSON.toJSONString(answer, HIDE_OWN_KEYS, SerializerFeature.DisableCircularReferenceDetect);
            log(request.method + " " + path + " " + request.params + " -> " + answer.get("result") + " " + answer.get("resultstring"));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}

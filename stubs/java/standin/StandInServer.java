package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the servers the app talks to, which can't be had: one in-process HTTP server on
 * 127.0.0.1 (JDK httpserver). Each area's stand-in adds its routes with {@link #route} and keeps
 * its own in-memory state; tests and the start point the app's base URLs at {@link #url()}.
 */
public final class StandInServer {

    private static HttpServer server;
    private static final Set<String> routes = new HashSet<>();

    private StandInServer() {
    }

    /** One request: method, path, query and form parameters, body; the route may set status and type. */
    public static final class Call {
        public String method;
        public String path;
        public String body;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public int status = 200;
        public String type = "text/plain; charset=utf-8";

        public String param(String name) {
            return params.get(name);
        }
    }

    public interface Route {
        String handle(Call call) throws Exception;
    }

    /** Base URL of the running server, started on first use. */
    public static synchronized String url() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves path (and everything below it) with route; a path is added once. */
    public static synchronized void route(String path, Route route) {
        url();
        if (routes.add(path)) {
            server.createContext(path, exchange -> serve(exchange, route));
        }
    }

    private static void serve(HttpExchange exchange, Route route) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        call.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        String contentType = call.headers.getOrDefault("content-type", "");
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(call.body, call.params);
        }
        String answer;
        try {
            answer = route.handle(call);
        } catch (Exception e) {
            call.status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", call.type);
        exchange.sendResponseHeaders(call.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Serves the bytes that files gives for the name after path + "/" (404 when it gives null). */
    public static synchronized void files(String path, java.util.function.Function<String, byte[]> files) {
        url();
        if (routes.add(path)) {
            server.createContext(path, exchange -> {
                byte[] bytes = files.apply(exchange.getRequestURI().getPath().substring(path.length() + 1));
                exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes == null ? new byte[0] : bytes);
                }
            });
        }
    }
}

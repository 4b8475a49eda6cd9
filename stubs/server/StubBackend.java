// Stand-in for the app's backend, which can't be had here: a small local HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver) with a route table and in-memory state. Each area adds its endpoints
// in its own stubs/server/<Area>Routes.java and one install line in the constructor below.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubBackend {
    public static final Gson GSON = new Gson();

    /** Answers one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** Sees every answer before it is sent, and may return another (e.g. add a header). */
    public interface Filter {
        Response apply(Request request, Response response) throws Exception;
    }

    /** A received request: method, path, query, headers (lower-case names), body, {name} path parts. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        public final Map<String, String> pathParams = new LinkedHashMap<>();

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) { return headers.get(name.toLowerCase()); }
        public String query(String name) { return query.get(name); }
        public String param(String name) { return pathParams.get(name); }
        public JsonElement json() { return JsonParser.parseString(body.isEmpty() ? "null" : body); }
        public <T> T body(Class<T> type) { return GSON.fromJson(body, type); }

        /** The value of one cookie of the Cookie header, or null. */
        public String cookie(String name) {
            String cookies = header("cookie");
            if (cookies == null) return null;
            for (String part : cookies.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv[0].equals(name)) return kv.length > 1 ? kv[1] : "";
            }
            return null;
        }
    }

    /** An answer: status, headers, body (JSON unless a Content-Type header says otherwise). */
    public static final class Response {
        public final int status;
        public final String body;
        public final Map<String, List<String>> headers = new LinkedHashMap<>();

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Response json(Object value) { return json(200, value); }
        public static Response json(int status, Object value) {
            return new Response(status, value instanceof String ? (String) value : GSON.toJson(value));
        }
        public static Response status(int status) { return new Response(status, ""); }

        public Response header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = trim(pattern).split("/");
            this.handler = handler;
        }

        boolean matches(Request request) {
            if (!method.equalsIgnoreCase(request.method)) return false;
            String[] got = trim(request.path).split("/");
            if (got.length != parts.length) return false;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) params.put(parts[i].substring(1, parts[i].length() - 1), got[i]);
                else if (!parts[i].equalsIgnoreCase(got[i])) return false;
            }
            request.pathParams.clear();
            request.pathParams.putAll(params);
            return true;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<Filter> filters = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> states = new ConcurrentHashMap<>();
    /** Every request received, oldest first (tests read headers, cookies and bodies from it). */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public StubBackend() {
        SpineRoutes.install(this);
        OldRoutes.install(this);
        MiddleRoutes.install(this);
        RewardsRoutes.install(this);
        AccountRoutes.install(this);
        ShopRoutes.install(this);
        StoreRoutes.install(this);
        AuthRoutes.install(this);
        CognitoRoutes.install(this);
        LookupRoutes.install(this);
    }

    /** Adds a route; pattern is a path like "/v3/addresses/{id}" (query not part of it). */
    public StubBackend route(String method, String pattern, Handler handler) {
        routes.add(0, new Route(method, pattern, handler));
        return this;
    }

    /** Adds a filter run on every answer, in the order added. */
    public StubBackend filter(Filter filter) {
        filters.add(filter);
        return this;
    }

    /** The one instance of an area's state class (made with its no-arg constructor on first use). */
    @SuppressWarnings("unchecked")
    public <T> T state(Class<T> type) {
        return (T) states.computeIfAbsent(type, t -> {
            try {
                return t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The last request whose path ends with the given suffix, or null. */
    public Request lastRequest(String pathSuffix) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (trim(requests.get(i).path).endsWith(trim(pathSuffix))) return requests.get(i);
        }
        return null;
    }

    public StubBackend start() { return start(0); }

    public synchronized StubBackend start(int port) {
        if (server != null) return this;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.start();
        // The app's LOCAL environment (PREF_ENVIRONMENT = "LOCAL") takes its base URL from here.
        System.setProperty("app.environment.local", url());
        return this;
    }

    public int port() { return server.getAddress().getPort(); }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:41234/ */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(", ", v)));
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    parseQuery(exchange.getRequestURI().getRawQuery()), Collections.unmodifiableMap(headers),
                    readAll(exchange.getRequestBody()));
            requests.add(request);
            response = Response.json(404, Collections.singletonMap("errorMessage", "no route for " + request.method + " " + request.path));
            for (Route route : routes) {
                if (route.matches(request)) {
                    response = route.handler.handle(request);
                    break;
                }
            }
            for (Filter filter : filters) response = filter.apply(request, response);
        } catch (Exception e) {
            response = Response.json(500, Collections.singletonMap("errorMessage", String.valueOf(e)));
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        response.headers.forEach((k, v) -> exchange.getResponseHeaders().put(k, v));
        if (!response.headers.containsKey("Content-Type")) exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String trim(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }
}

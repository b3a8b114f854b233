// Stand-in for the hospital's web server and the app store (hosts that can't be had): answers the app's requests from tables in memory.
package stub.hospital;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * The server on 127.0.0.1 at the port of src/main/assets/initial.json. Each request goes to the
 * endpoint registered for its path (below the path of targetURLBase, case-insensitive, "//"
 * folded) and its "type" parameter, or else for its path alone. Endpoints answer from the tables,
 * which start as seed.json holds them. The bases carry a path because the app appends some paths
 * with a leading "/", and a request for "//App.ashx" at the root finds no context in HttpServer.
 */
public final class HospitalServer implements AutoCloseable {

    /** One request: method, folded path, query and form parameters, raw body, headers. */
    public static final class Request {
        public final String method, path, body;
        public final Map<String, String> params;
        private final Headers headers;

        Request(String method, String path, Map<String, String> params, String body, Headers headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.headers = headers;
        }

        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value;
        }
    }

    /** An answer sent with an HTTP status other than 200 (an error the server reports). */
    public static final class Status {
        final int code;
        final Object body;

        public Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** Answers a request: a String is sent as it is, bytes as a PNG picture, null as 404, a Status with its code, anything else as its JSON. */
    public interface Endpoint {
        Object answer(Request request);
    }

    /** The groups of endpoints served; a group registers its endpoints with on(...). */
    private static final List<Consumer<HospitalServer>> AREAS = List.of(
            AccountEndpoints::register,
            HomeEndpoints::register,
            MemberEndpoints::register,
            StoreEndpoints::register,
            MallEndpoints::register,
            NurseEndpoints::register,
            HomecomingEndpoints::register,
            ScssEndpoints::register,
            HealthEndpoints::register,
            HomeCareEndpoints::register,
            KingMedEndpoints::register,
            SiblingEndpoints::register);

    private static final String RUNNING = "stub.hospital.server";
    private static HospitalServer current;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<String> seeds = new ArrayList<>(List.of("seed.json"));
    private Map<String, List<JsonObject>> tables;
    private final HttpServer http;
    private final String basePath;

    /**
     * Starts the server if it isn't running and seeds its tables afresh. Robolectric loads this
     * class once per sandbox: the copy that starts last takes the port over.
     */
    public static synchronized HospitalServer start() {
        try {
            if (current == null || System.getProperties().get(RUNNING) != current) {
                Object running = System.getProperties().get(RUNNING);
                if (running instanceof AutoCloseable) {
                    ((AutoCloseable) running).close();
                }
                current = new HospitalServer();
                System.getProperties().put(RUNNING, current);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        current.reset();
        return current;
    }

    private HospitalServer() throws IOException {
        String base = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/initial.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().get("targetURLBase").getAsString();
        basePath = URI.create(base).getPath();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(base).getPort()), 0);
        http.createContext("/", this::handle);
        AREAS.forEach(area -> area.accept(this));
        http.start();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    /** Serves path for requests whose "type" is type; a null type serves the path whatever the type. */
    public void on(String path, String type, Endpoint endpoint) {
        endpoints.put(key(path, type), endpoint);
    }

    /** Adds a data file beside seed.json whose tables the server starts with; rows of a table that several files name are all kept. */
    public void seed(String file) {
        seeds.add(file);
    }

    /** Puts the tables back as the data files hold them. */
    public synchronized void reset() {
        tables = new HashMap<>();
        for (String seed : seeds) {
            try (Reader in = new InputStreamReader(HospitalServer.class.getResourceAsStream(seed), StandardCharsets.UTF_8)) {
                new Gson().<Map<String, List<JsonObject>>>fromJson(in, new TypeToken<Map<String, List<JsonObject>>>() { }.getType())
                        .forEach((name, rows) -> table(name).addAll(rows));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The rows of a table (endpoints and tests may change them). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** The rows of a table whose fields hold the given values: where(table, field, value, field, value...). */
    public synchronized List<JsonObject> where(String table, String... fieldsAndValues) {
        return table(table).stream().filter(row -> {
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                if (!row.has(fieldsAndValues[i]) || !row.get(fieldsAndValues[i]).getAsString().equals(fieldsAndValues[i + 1])) {
                    return false;
                }
            }
            return true;
        }).collect(Collectors.toList());
    }

    /** The first row where(...) gives, or null. */
    public JsonObject find(String table, String... fieldsAndValues) {
        List<JsonObject> rows = where(table, fieldsAndValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The usual answer of an .ashx call that worked. */
    public static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("err_msg", "");
        return answer;
    }

    /** The usual answer of an .ashx call that failed. */
    public static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("err_msg", message);
        return answer;
    }

    private static String fold(String path) {
        return ("/" + path).replaceAll("/+", "/").toLowerCase(Locale.ROOT);
    }

    private static String key(String path, String type) {
        return type == null ? fold(path) : fold(path) + "?type=" + type;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] bytes;
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String sentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (sentType != null && sentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            String path = exchange.getRequestURI().getPath();
            path = path.startsWith(basePath) ? path.substring(basePath.length()) : path;
            Request request = new Request(exchange.getRequestMethod(), fold(path), params, body, exchange.getRequestHeaders());
            Endpoint endpoint = endpoints.getOrDefault(key(request.path, params.get("type")), endpoints.get(request.path));
            // a path that ends in an id (the KingMed API's) goes to the endpoint of the path above it
            endpoint = endpoint != null ? endpoint : endpoints.get(request.path.replaceAll("/[^/]*$", ""));
            Object answer = endpoint == null ? null : endpoint.answer(request);
            if (answer instanceof Status) {
                status = ((Status) answer).code;
                answer = ((Status) answer).body;
            }
            if (answer == null) {
                status = 404;
                bytes = ("no endpoint for " + request.path + " type " + params.get("type")).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                contentType = "image/png";
                bytes = (byte[]) answer;
            } else if (answer instanceof String) {
                contentType = "text/html; charset=utf-8";
                bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            bytes = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for the app's backend, the remote HTTP API that the app calls as http://app.<name>.example/apis/...
// (all ~160 host names mean this one server; a hosts file given to the JVM with -Djdk.net.hosts.file points them
// at 127.0.0.1). A small server on the JDK's com.sun.net.httpserver, on 127.0.0.1 port 80, and port 443 for the
// app's https:// URLs (with the self-signed certificate in backend.p12, which the JVM is given as its trust store),
// keeping its data in memory (Store). Each area of endpoints is one class that registers its handlers here (see AREAS).
// Replies have the shape the app parses: {"code": "200", "message": ..., "result": ...}.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** The areas of endpoints; each registers its handlers in register(Backend). */
    static final Area[] AREAS = {new UserArea(), new MainInfoArea(), new ContactArea(), new AccountArea(), new ApprovalArea(), new SignArea(), new MessageArea(), new ChatArea(), new CircleArea(), new OfficeArea(), new TaskArea(), new ScheduleArea(), new ReportArea(), new MeetingRoomArea(), new AnnouncementArea(), new CarArea(), new CrmArea(), new SalesArea(), new DataBoardArea(), new CompanyArea(), new CoinArea()};

    public interface Area {
        void register(Backend backend);
    }

    /** Answers one endpoint: returns the "result" of a successful reply, or throws Fail. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A failed reply: {"code": code, "message": message}. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The parameters of one call (query string and url-encoded or multipart form body). */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** A parameter that must be given: a missing one fails the call as the backend does. */
        public String need(String name) {
            String value = get(name);
            if (value.isEmpty()) {
                throw new Fail("400", "缺少参数" + name);
            }
            return value;
        }
    }

    private static Backend running;

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The bytes of each uploaded file, by the path it is kept and served at ("upload/<n>/<file name>"). */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger lastUpload = new AtomicInteger();
    /** How each endpoint was last called, as "https POST /apis/user/login" (scheme, method and address). */
    private final Map<String, String> lastCalls = new ConcurrentHashMap<>();
    private static final char[] KEY_PASSWORD = "backend-stand-in".toCharArray();

    /** Starts the stand-in once in this JVM (seeded from seed.json) and returns it. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            Backend backend = new Backend();
            backend.store.seed(Backend.class.getResourceAsStream("seed.json"));
            backend.listen(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            backend.listen(https);
            running = backend;
        }
        return running;
    }

    public Backend() {
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /** Registers the handler of an endpoint, named as in the app's URLs after /apis/, e.g. "user/login" (or after the host). */
    public void on(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    /** How the app last called the endpoint ("https POST /apis/user/login"), or null: for tests of what it sends. */
    public String lastCall(String endpoint) {
        return lastCalls.get(endpoint);
    }

    private static SSLContext tls() throws IOException {
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(Backend.class.getResourceAsStream("backend.p12"), KEY_PASSWORD);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, KEY_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("the stand-in's certificate", e);
        }
    }

    void listen(HttpServer server) {
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply = new LinkedHashMap<>();
        int status = 200;
        String endpoint = path.startsWith("/apis/") ? path.substring(6) : path.substring(1);
        byte[] upload = uploads.get(endpoint);
        if (upload != null) {
            exchange.sendResponseHeaders(200, upload.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(upload);
            }
            return;
        }
        Handler handler = handlers.get(endpoint);
        if (handler == null) {
            status = 404;
            reply.put("code", "404");
            reply.put("message", "no such endpoint: " + path);
        } else {
            lastCalls.put(endpoint, (exchange instanceof HttpsExchange ? "https " : "http ")
                    + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            Request request = new Request(endpoint);
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            readBody(exchange, request.params);
            try {
                Object result;
                synchronized (store) {
                    result = handler.handle(request);
                }
                reply.put("code", "200");
                reply.put("message", "操作成功");
                reply.put("result", result == null ? "" : result);
            } catch (Fail fail) {
                reply.put("code", fail.code);
                reply.put("message", fail.getMessage());
            }
        }
        byte[] body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void readBody(HttpExchange exchange, Map<String, String> params) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(buffer.toByteArray(), StandardCharsets.ISO_8859_1);
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                int file = part.indexOf("filename=\"");
                byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String value = new String(bytes, StandardCharsets.UTF_8);
                if (file >= 0 && file < head) {
                    value = "upload/" + lastUpload.incrementAndGet() + "/" + part.substring(file + 10, part.indexOf('"', file + 10));
                    uploads.put(value, bytes);
                }
                params.put(key, value);
            }
        } else {
            parse(new String(buffer.toByteArray(), StandardCharsets.UTF_8), params);
        }
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}

// Stand-in of the app's backend server for local runs and tests: serves the API paths
// (the part after app_dev.php/) from an in-memory store, and the image paths as static files.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class StubServer {
    public interface Handler { JSONObject handle(Request r) throws Exception; }

    public static class Request {
        public final Map<String, String> params = new HashMap<>(), fileNames = new HashMap<>(), replyHeaders = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public String sessionId;
        public String p(String name) { return params.getOrDefault(name, ""); }
        public Integer userId() { return Store.userOf(sessionId); }
    }

    static final Map<String, Handler> HANDLERS = new HashMap<>();
    static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    static final String[] STATIC = {"/app/web/", "/house/web/", "/site/web/", "/portal/web/", "/example/web/"};
    static HttpServer server;
    static boolean started;

    static { Handlers.register(); }

    static File dir() { return new File(System.getProperty("server.dir", "stubs/server")); }

    public static synchronized void start(int port) {
        if (started) return;
        started = true;
        Store.load(dir());
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", StubServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
            s.start();
            server = s;
        } catch (BindException ignored) {
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void reset() {
        Store.load(dir());
        UPLOADS.clear();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "18080"));
        start(port);
        System.out.println(server != null ? "StubServer listening on 127.0.0.1:" + port + " (use it as http proxy)" : "Port " + port + " is already in use");
        if (server != null) Thread.currentThread().join();
    }

    public static JSONObject ok(String msg) { return fail(200, msg); }

    public static JSONObject fail(int status, String msg) {
        try { return new JSONObject().put("status", status).put("msg", msg); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static String storeUpload(String name, byte[] data) {
        String rel = "upload/" + UUID.randomUUID().toString().substring(0, 8) + "_" + name.replaceAll("[^\\w.-]", "_");
        UPLOADS.put(rel, data);
        return rel;
    }

    static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            int i = path.indexOf("app_dev.php/");
            if (i >= 0) { api(ex, path.substring(i + 12).replaceAll("^/+", "")); return; }
            for (String pre : STATIC) {
                if (!path.startsWith(pre)) continue;
                String rel = path.substring(pre.length());
                byte[] data = UPLOADS.get(rel);
                File f = new File(dir(), "static/" + rel);
                if (data == null && !rel.contains("..") && f.isFile()) data = Files.readAllBytes(f.toPath());
                if (data == null) break;
                String type = URLConnection.guessContentTypeFromName(rel);
                reply(ex, 200, type != null ? type : "application/octet-stream", data);
                return;
            }
            reply(ex, 404, "text/plain", "not found".getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static void api(HttpExchange ex, String key) throws Exception {
        Request r = new Request();
        byte[] body = ex.getRequestBody().readAllBytes();
        parseForm(r, ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) parseForm(r, new String(body, StandardCharsets.UTF_8));
        else if (type.startsWith("multipart/form-data")) parseMultipart(r, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String kv : c.split(";"))
                if (kv.trim().startsWith("PHPSESSID=")) r.sessionId = kv.trim().substring(10);
        if (r.sessionId == null) r.sessionId = r.params.get("PHPSESSID");
        Handler h = HANDLERS.get(key);
        JSONObject res;
        int code = 200;
        if (h == null) { res = fail(404, "no such path"); code = 404; }
        else try {
            synchronized (Store.class) { res = h.handle(r); }
        } catch (Exception e) {
            e.printStackTrace();
            res = fail(500, String.valueOf(e.getMessage() != null ? e.getMessage() : e));
            code = 500;
        }
        r.replyHeaders.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        reply(ex, code, "application/json; charset=utf-8", res.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int code, String type, byte[] data) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(data); }
    }

    static void parseForm(Request r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e), v = e < 0 ? "" : kv.substring(e + 1);
            r.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(Request r, byte[] body, String boundary) {
        byte[] data = new byte[body.length + 2], delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        data[0] = '\r'; data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > data.length || data[start] == '-' && data[start + 1] == '-') break;
            int next = indexOf(data, delim, start + 2), head = indexOf(data, "\r\n\r\n".getBytes(), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(data, start + 2, head - start - 2, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, head + 4, next);
            String name = headers.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                r.files.put(name, content);
                r.fileNames.put(name, headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else r.params.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}

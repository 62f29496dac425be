// Stands in for the operator's middleware (EDS login, EPG JSON interface, ToolBox/IDPM/SOAP hosts,
// upgrade server, image server): a local HTTP server answering from data.json and in-memory state.
package middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static middleware.Store.JSON;
import static middleware.Store.obj;

public final class MiddlewareServer {

    interface Handler {
        ObjectNode handle(Call c) throws Exception;
    }

    /** Operations that work with the session of Login before Authenticate succeeded. */
    private static final Set<String> PRE_AUTH = Set.of("Authenticate", "GetDeviceList", "ReplaceDevice");

    /** Operations defined by the app that no screen reaches: a generic success. */
    private static final Set<String> DEAD = Set.of("CombineSearch", "SearchContent", "GetCurrencyInfo",
            "GetLanguage", "GetISOCodeTable", "LikeContent", "Play", "PlayBillContextEx", "QueryDynamicRecmFilm",
            "QueryFriend", "QueryFriendFeed", "QueryLocation", "QueryMyTV", "QueryPVRStrategy",
            "QueryPurchasedHistory", "QueryRecommendContent", "QueryRecommendFriend", "QuerySpareSlot",
            "QueryUnbindingRecord", "QueryUserFeed", "QueryVODCategoryTree", "RatingList", "RecmVodList",
            "ReminderQuery", "SearchProfile", "UserTrace", "DeleteSubPVR", "GetDownloadUrl",
            "QueryPurchasedContent", "QueryChannel", "QueryFavoriteChannel");

    private static final SecureRandom RANDOM = new SecureRandom();

    final Store store;
    final String base;
    private final HttpServer http;
    private final ExecutorService workers = Executors.newFixedThreadPool(8, r -> {
        Thread t = new Thread(r, "middleware");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> ops = new HashMap<>();
    final Map<String, Sess> sessions = new ConcurrentHashMap<>();
    final Set<String> kicked = ConcurrentHashMap.newKeySet();

    /** A client session: created by Login, bound to a subscriber, profile and device by Authenticate. */
    static final class Sess {
        String id;
        String token;
        String loginUser;
        Store.Sub sub;
        String profileId;
        String deviceId;
        String address;
        boolean authed;
        long seen = System.currentTimeMillis();
    }

    private MiddlewareServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(base);
        SessionHandlers.register(ops);
        VodHandlers.register(ops);
        TvHandlers.register(ops);
        MyTvHandlers.register(ops);
        SearchHandlers.register(ops);
        http.createContext("/", this::serve);
        http.setExecutor(workers);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static MiddlewareServer start(int port) throws IOException {
        return new MiddlewareServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        MiddlewareServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("middleware listening on " + server.base + "/EPG/JSON/Login");
        SftpLogServer logs = SftpLogServer.start(server, server.store.data.get("customize")
                .path("log_server_sftp_port").asInt());
        System.out.println("log server listening on sftp://127.0.0.1, files in " + logs.getUploadFolder());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int slash = path.lastIndexOf('/');
            String name = path.substring(slash + 1);
            if (path.startsWith("/EPG/JSON/Login")) {
                SessionHandlers.login(this, ex);
            } else if (path.startsWith("/EPG/VPE/PHONE/") || path.startsWith("/EPG/VPE/PAD/")
                    || path.startsWith("/EPG/JSON/")) {
                json(ex, name);
            } else {
                OtherHandlers.serve(this, ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ObjectNode err = Call.err("-1", String.valueOf(e.getMessage()));
            reply(ex, 200, "application/json", JSON.writeValueAsBytes(err));
        } finally {
            ex.close();
        }
    }

    private void json(HttpExchange ex, String name) throws Exception {
        byte[] raw = ex.getRequestBody().readAllBytes();
        JsonNode body = raw.length == 0 ? obj() : JSON.readTree(raw);
        Sess sess = session(ex);
        String cookie = cookie(ex);
        Handler handler = ops.get(name);
        ObjectNode out;
        if (cookie != null && kicked.contains(cookie)) {
            out = Call.err("-3", "Logged out: this device was replaced");
            out.put("errorCode", "-3");
        } else if (sess != null && sess.authed
                && !sess.address.equals(ex.getRemoteAddress().getAddress().getHostAddress())) {
            sessions.remove(sess.id);
            out = Call.err("-2", "Session expired: the client's address changed");
            out.put("errorCode", "85983549");
        } else if (handler == null) {
            out = DEAD.contains(name) ? Call.ok() : Call.err("-1", "Unknown operation " + name);
        } else if (sess == null || (!sess.authed && !PRE_AUTH.contains(name))) {
            out = Call.err("-2", "Session expired");
            out.put("errorCode", "-2");
        } else {
            Call call = new Call(this, ex, name, body.isObject() ? (ObjectNode) body : obj(), sess);
            synchronized (store) {
                out = handler.handle(call);
            }
            if (!out.has("retcode")) {
                out.put("retcode", "0");
            }
        }
        reply(ex, 200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(out));
    }

    static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) {
                return p.substring("JSESSIONID=".length());
            }
        }
        return null;
    }

    /** The live session named by the request's cookie, or null (unknown or idle too long). */
    Sess session(HttpExchange ex) {
        String id = cookie(ex);
        Sess s = id == null ? null : sessions.get(id);
        if (s == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (now - s.seen > store.settings.get("sessionMinutes").asLong() * 60000) {
            sessions.remove(id);
            return null;
        }
        s.seen = now;
        return s;
    }

    /** Gives the session a new id and sends it as the one Set-Cookie of this reply. */
    void issueCookie(Sess s, HttpExchange ex) {
        if (s.id != null) {
            sessions.remove(s.id);
        }
        s.id = random(16);
        sessions.put(s.id, s);
        ex.getResponseHeaders().set("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/");
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}

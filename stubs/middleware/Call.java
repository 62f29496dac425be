// One JSON operation of the replacement middleware server: request body, session and reply helpers.
package middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.util.Iterator;
import java.util.Map;

final class Call {
    final MiddlewareServer srv;
    final Store store;
    final HttpExchange ex;
    final String name;
    final ObjectNode body;
    final MiddlewareServer.Sess sess;

    Call(MiddlewareServer srv, HttpExchange ex, String name, ObjectNode body, MiddlewareServer.Sess sess) {
        this.srv = srv;
        this.store = srv.store;
        this.ex = ex;
        this.name = name;
        this.body = body;
        this.sess = sess;
    }

    /** Request key looked up without regard to case, as the app's beans may spell it either way. */
    JsonNode n(String key) {
        return find(body, key);
    }

    static JsonNode find(JsonNode node, String key) {
        JsonNode v = node.get(key);
        if (v != null || !node.isObject()) {
            return v;
        }
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    String s(String key) {
        JsonNode v = n(key);
        return v == null || v.isNull() ? null : v.asText();
    }

    String s(String key, String def) {
        String v = s(key);
        return v == null || v.isEmpty() ? def : v;
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(s(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    Store.Sub sub() {
        return sess.sub;
    }

    ObjectNode profile() {
        return sess.sub.profiles.get(sess.profileId);
    }

    static ObjectNode ok() {
        return Store.obj().put("retcode", "0");
    }

    static ObjectNode err(String code, String msg) {
        return Store.obj().put("retcode", code).put("retmsg", msg);
    }
}

// Search of the replacement middleware server: hot keywords, completion, channel/programme/VOD search.
package middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static middleware.Store.id;
import static middleware.Store.obj;

final class SearchHandlers {
    private SearchHandlers() {
    }

    static void register(Map<String, MiddlewareServer.Handler> m) {
        m.put("GetHotKeywords", SearchHandlers::getHotKeywords);
        m.put("QueryHotKey", SearchHandlers::queryHotKey);
        m.put("Search", SearchHandlers::search);
    }

    static ObjectNode getHotKeywords(Call c) {
        JsonNode all = c.store.data.get("hotKeywords");
        ObjectNode out = Call.ok().put("counttotal", all.size());
        ArrayNode list = out.putArray("keylist");
        for (int i = 0; i < all.size() && i < c.i("count", all.size()); i++) {
            list.add(all.get(i).asText());
        }
        return out;
    }

    private static boolean hit(String name, String key) {
        return name.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    /** Titles, channel and programme names containing the typed text, those starting with it first. */
    static ObjectNode queryHotKey(Call c) {
        Store st = c.store;
        String key = c.s("key", "");
        Set<String> names = new LinkedHashSet<>();
        for (ObjectNode t : st.titles) {
            names.add(t.path("name").asText());
        }
        for (ObjectNode ch : st.channels.values()) {
            names.add(ch.path("name").asText());
            for (JsonNode p : ch.get("programs")) {
                names.add(p.get(0).asText());
            }
        }
        List<String> found = new ArrayList<>();
        for (String n : names) {
            if (!key.isEmpty() && hit(n, key)) {
                found.add(n);
            }
        }
        found.sort(Comparator.comparing((String n) -> !n.toLowerCase(Locale.ROOT).startsWith(key.toLowerCase(Locale.ROOT))));
        ObjectNode out = Call.ok();
        out.set("keywords", Store.JSON.valueToTree(Store.page(found, c.i("count", 10), 0)));
        return out;
    }

    /** Case-insensitive name search in CHANNEL, TVOD/PROGRAM or VOD content, paged. */
    static ObjectNode search(Call c) {
        Store st = c.store;
        String key = c.s("key", "");
        List<String> types = Store.csv(c.s("contenttype", "VOD").toUpperCase(Locale.ROOT));
        List<ObjectNode> found = new ArrayList<>();
        if (!key.isEmpty()) {
            if (types.contains("CHANNEL")) {
                for (ObjectNode ch : st.channels.values()) {
                    if (hit(ch.path("name").asText(), key)) {
                        found.add(content(st, id(ch), ch.path("name").asText(), 0, 0));
                    }
                }
            }
            if (types.contains("PROGRAM") || types.contains("TVOD")) {
                List<ObjectNode> progs = new ArrayList<>();
                for (ObjectNode p : st.programs.values()) {
                    boolean kind = types.contains("PROGRAM") || st.catchUp(p);
                    if (kind && hit(p.get("name").asText(), key)) {
                        progs.add(p);
                    }
                }
                progs.sort(Comparator.comparing(p -> p.get("_s").asLong()));
                for (ObjectNode p : progs) {
                    found.add(content(st, id(p), p.get("name").asText(), p.get("_s").asLong(), p.get("_e").asLong()));
                }
            }
            if (types.contains("VOD")) {
                for (ObjectNode t : st.titles) {
                    if (hit(t.path("name").asText(), key) || hit(t.path("genre").asText(), key)) {
                        found.add(content(st, id(t), t.path("name").asText(), 0, 0));
                    }
                }
            }
        }
        ObjectNode out = Call.ok().put("counttotal", found.size());
        out.set("contentlist", Store.array(Store.page(found, c.i("count", 20), c.i("offset", 0))));
        return out;
    }

    /** search.network.Content. */
    private static ObjectNode content(Store st, String id, String name, long start, long end) {
        ObjectNode o = obj().put("id", id).put("name", name);
        o.set("picture", st.picture(id));
        if (start > 0) {
            o.put("starttime", Store.LOCAL.format(Instant.ofEpochMilli(start)))
                    .put("endtime", Store.LOCAL.format(Instant.ofEpochMilli(end)));
        }
        return o;
    }
}

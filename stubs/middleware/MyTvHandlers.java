// My TV of the replacement middleware server: favourites, play positions (history) and orders.
package middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static middleware.Store.id;
import static middleware.Store.obj;

final class MyTvHandlers {
    private MyTvHandlers() {
    }

    static void register(Map<String, MiddlewareServer.Handler> m) {
        m.put("FavoriteManagement", MyTvHandlers::favoriteManagement);
        m.put("QueryFavorite", MyTvHandlers::queryFavorite);
        m.put("AddBookmark", MyTvHandlers::addBookmark);
        m.put("QueryHistory", MyTvHandlers::queryHistory);
        m.put("DeleteBookmark", MyTvHandlers::deleteBookmark);
        m.put("QueryOrder", MyTvHandlers::queryOrder);
    }

    /** ADD, DELETE (one id or a comma list) or CLEAR (all, or all of one content type) favourites. */
    static ObjectNode favoriteManagement(Call c) {
        Store st = c.store;
        Store.Sub sub = c.sub();
        String action = c.s("action", "");
        String type = c.s("contenttype", "").toUpperCase().contains("CHANNEL") ? "CHANNEL" : "VOD";
        List<String> ids = Store.csv(c.s("contentid"));
        if ("ADD".equals(action)) {
            for (String id : ids) {
                if ("CHANNEL".equals(type) ? !st.channels.containsKey(id) : !st.vods.containsKey(id)) {
                    return Call.err("-1", "No such content").put("errorCode", "-1");
                }
                sub.favorites.remove(id);
                sub.favorites.put(id, type);
            }
        } else if ("DELETE".equals(action)) {
            sub.favorites.keySet().removeAll(ids);
        } else if ("CLEAR".equals(action)) {
            String only = c.s("contenttype", "").isEmpty() ? null : type;
            sub.favorites.values().removeIf(t -> only == null || only.equals(t));
        } else {
            return Call.err("-1", "Unknown action").put("errorCode", "-1");
        }
        sub.bump("FAVORITE");
        if ("CHANNEL".equals(type) || "CLEAR".equals(action)) {
            sub.bump("CHANNEL");
        }
        return Call.ok().put("errorCode", "0");
    }

    /** VOD favourites, newest first. */
    static ObjectNode queryFavorite(Call c) {
        Store st = c.store;
        List<String> ids = new ArrayList<>(c.sub().favorites.keySet());
        Collections.reverse(ids);
        ObjectNode out = Call.ok();
        ArrayNode list = out.putArray("list");
        for (String id : ids) {
            ObjectNode v = st.vods.get(id);
            if (v != null) {
                list.add(obj().put("ID", id).put("name", v.path("name").asText()).put("picture", st.pic(id))
                        .put("definition", v.path("definition").asInt(1)).put("tbVodFlag", st.tbFlag(v))
                        .put("tbVodCPLogoURL", v.has("toolbox") ? st.pic("cp-logo") : ""));
            }
        }
        return out;
    }

    /** Stores play positions: per VOD or season (the episode as sub content), programme or recording. */
    static ObjectNode addBookmark(Call c) {
        Store.Sub sub = c.sub();
        JsonNode items = c.n("bookmarkList");
        if (items == null || !items.isArray() || items.size() == 0) {
            return Call.err("-1", "No bookmark given");
        }
        for (JsonNode b : items) {
            String content = text(b, "contentId");
            String season = text(b, "seasonId");
            String key = season.isEmpty() ? content : season;
            if (key.isEmpty()) {
                return Call.err("-1", "A bookmark needs a content id");
            }
            sub.bookmarks.remove(key);
            sub.bookmarks.put(key, obj().put("_key", key).put("sub", text(b, "subContentId"))
                    .put("series", season.isEmpty() ? "" : content).put("type", text(b, "bookmarkType"))
                    .put("time", text(b, "time").isEmpty() ? "0" : text(b, "time")).put("_t", Store.now()));
        }
        sub.bump("BOOKMARK");
        return Call.ok();
    }

    private static String text(JsonNode n, String key) {
        JsonNode v = Call.find(n, key);
        return v == null || v.isNull() ? "" : v.asText();
    }

    /** VOD play positions, newest first; episodes carry their season as father. */
    static ObjectNode queryHistory(Call c) {
        Store st = c.store;
        List<ObjectNode> marks = new ArrayList<>(c.sub().bookmarks.values());
        Collections.reverse(marks);
        ObjectNode out = Call.ok();
        ArrayNode list = out.putArray("historyList");
        for (ObjectNode b : marks) {
            String episode = b.get("sub").asText();
            ObjectNode v = st.vods.get(episode.isEmpty() ? b.get("_key").asText() : episode);
            if (v == null || !"0".equals(b.path("type").asText("0"))) {
                continue;
            }
            int time = b.get("time").asInt();
            int duration = Math.max(1, v.path("duration").asInt(1));
            list.add(obj().put("ID", id(v)).put("fatherId", episode.isEmpty() ? "" : b.get("_key").asText())
                    .put("name", v.path("name").asText()).put("picture", st.pic(id(v)))
                    .put("definition", v.path("definition").asInt(1)).put("progress", Math.min(100, time * 100 / duration))
                    .put("time", String.valueOf(time)).put("tbVodFlag", st.tbFlag(v))
                    .put("tbVodCPLogoURL", v.has("toolbox") ? st.pic("cp-logo") : ""));
        }
        return out;
    }

    /** Deletes the positions of the given ids (VOD, season or episode), or all without ids. */
    static ObjectNode deleteBookmark(Call c) {
        Store.Sub sub = c.sub();
        List<String> ids = Store.csv(c.s("id"));
        if (ids.isEmpty()) {
            sub.bookmarks.clear();
        } else {
            sub.bookmarks.values().removeIf(b -> ids.contains(b.get("_key").asText()) || ids.contains(b.get("sub").asText()));
        }
        sub.bump("BOOKMARK");
        return Call.ok();
    }

    /** Orders made between fromDate and toDate (UTC yyyyMMddHHmmss), newest first, paged. */
    static ObjectNode queryOrder(Call c) {
        Store st = c.store;
        long from = c.s("fromDate") == null ? 0 : Store.parseUtc(c.s("fromDate"));
        long to = c.s("toDate") == null ? Long.MAX_VALUE : Store.parseUtc(c.s("toDate")) + 999;
        List<ObjectNode> all = new ArrayList<>();
        for (ObjectNode o : c.sub().orders) {
            long at = o.get("_at").asLong();
            if (at >= from && at <= to) {
                ObjectNode v = st.vods.get(o.get("contentid").asText());
                ObjectNode item = obj().put("contentid", o.get("contentid").asText())
                        .put("contentName", o.get("contentName").asText()).put("ordertime", o.get("ordertime").asText())
                        .put("endtime", o.get("endtime").asText()).put("productId", o.get("productId").asText())
                        .put("definition", v == null ? 1 : v.path("definition").asInt(1))
                        .put("tbVodFlag", v == null ? "0" : st.tbFlag(v))
                        .put("tbVodCPLogoURL", v != null && v.has("toolbox") ? st.pic("cp-logo") : "");
                item.set("picture", st.picture(o.get("contentid").asText()));
                all.add(item);
            }
        }
        ObjectNode out = Call.ok().put("counttotal", all.size());
        out.set("subscriptionInfoList", Store.array(Store.page(all, c.i("count", -1), c.i("offset", 0))));
        return out;
    }
}

// VOD catalogue, details, scores, play rights and purchases of the replacement middleware server.
package middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static middleware.Store.arr;
import static middleware.Store.id;
import static middleware.Store.obj;

final class VodHandlers {
    private VodHandlers() {
    }

    static void register(Map<String, MiddlewareServer.Handler> m) {
        m.put("QueryHomeRecommend", VodHandlers::queryHomeRecommend);
        m.put("QueryVODFromCategory", VodHandlers::queryVODFromCategory);
        m.put("QueryVODCategoryDetail", VodHandlers::queryVODCategoryDetail);
        m.put("VodList", VodHandlers::vodList);
        m.put("GetVODFilter", VodHandlers::getVODFilter);
        m.put("GetVODDetail", VodHandlers::getVODDetail);
        m.put("ContentDetail", VodHandlers::contentDetail);
        m.put("ScoreVOD", VodHandlers::scoreVOD);
        m.put("CheckVOD", VodHandlers::checkVOD);
        m.put("AuthorizeAndPlay", VodHandlers::authorizeAndPlay);
        m.put("SubscribeAndPlay", VodHandlers::subscribeAndPlay);
        m.put("GetVodDownloadUrlList", VodHandlers::getVodDownloadUrlList);
    }

    /** What a play right is decided on: products, parental level, regions, lock. */
    static final class Target {
        String id;
        String name;
        JsonNode products = arr();
        List<String> ids = new ArrayList<>();
        int rating;
        JsonNode regions = arr();
        boolean locked;
        String playId;
    }

    static Target vodTarget(Store st, ObjectNode v) {
        Target t = new Target();
        t.id = id(v);
        t.name = v.path("name").asText();
        t.products = v.path("products");
        t.ids = st.lineage(id(v));
        t.rating = v.path("rating").asInt();
        t.regions = v.path("regions");
        t.playId = "m" + id(v);
        return t;
    }

    static Target channelTarget(Store st, Store.Sub sub, ObjectNode ch) {
        Target t = new Target();
        t.id = id(ch);
        t.name = ch.path("name").asText();
        t.products = ch.path("products");
        t.ids.add(id(ch));
        t.rating = ch.path("rating").asInt();
        t.locked = sub.locks.contains(id(ch));
        t.playId = "m" + id(ch);
        return t;
    }

    static Target programTarget(Store st, Store.Sub sub, ObjectNode p) {
        Target t = channelTarget(st, sub, st.channels.get(p.get("_ch").asText()));
        t.id = id(p);
        t.name = p.get("name").asText();
        t.ids.add(id(p));
        t.playId = id(p);
        return t;
    }

    /** Any content the app may buy or play, by id. */
    static Target target(Call c, String contentId) {
        Store st = c.store;
        if (st.vods.containsKey(contentId)) {
            return vodTarget(st, st.vods.get(contentId));
        }
        if (st.channels.containsKey(contentId)) {
            return channelTarget(st, c.sub(), st.channels.get(contentId));
        }
        if (st.programs.containsKey(contentId)) {
            return programTarget(st, c.sub(), st.programs.get(contentId));
        }
        return null;
    }

    /** BaseCheckResponse: geo block, parental control, subscription, URL or the products to buy. */
    static ObjectNode check(Call c, Target t) {
        Store st = c.store;
        Store.Sub sub = c.sub();
        boolean geo = t.regions.size() > 0 && !Store.has(t.regions, sub.region);
        boolean controlled = t.locked || t.rating > Store.level(c.profile());
        boolean subscribed = st.entitled(sub, t.products, t.ids);
        ObjectNode out = Call.ok().put("isGEOBlocked", geo ? "1" : "0").put("isControled", controlled ? "1" : "0")
                .put("isSubscribed", subscribed ? "0" : "1");
        if (subscribed && !geo) {
            out.put("playURL", st.playUrl(t.playId));
        } else if (!subscribed) {
            out.set("monthProductList", st.productList(t.products, 0));
            out.set("timeProductList", st.productList(t.products, 1));
        }
        return out;
    }

    /** vpenode.Bookmark of the content from the subscriber's play positions, or null. */
    static ObjectNode bookmark(Store.Sub sub, String id) {
        ObjectNode best = null;
        for (ObjectNode b : sub.bookmarks.values()) {
            if (id.equals(b.get("_key").asText()) || id.equals(b.get("sub").asText())
                    || id.equals(b.get("series").asText())) {
                if (best == null || b.get("_t").asLong() > best.get("_t").asLong()) {
                    best = b;
                }
            }
        }
        if (best == null) {
            return null;
        }
        String episode = best.get("sub").asText();
        return obj().put("ID", episode.isEmpty() ? best.get("_key").asText() : episode)
                .put("time", best.get("time").asText());
    }

    static ObjectNode queryHomeRecommend(Call c) {
        Store st = c.store;
        ObjectNode out = Call.ok();
        ArrayNode banners = out.putArray("bannerVODList");
        for (JsonNode b : Store.page(toList(st.data.at("/home/banners")), c.i("bannerVODCount", 6), 0)) {
            ObjectNode v = st.vods.get(b.asText());
            banners.add(obj().put("ID", id(v)).put("name", v.path("name").asText())
                    .put("pictureTitle", v.path("name").asText()).put("pictureAD", st.pic(id(v) + "-banner"))
                    .put("tbVodFlag", st.tbFlag(v)).put("tbVodCPLogoURL", v.has("toolbox") ? st.pic("cp-logo") : ""));
        }
        ArrayNode rows = out.putArray("homeCategoryList");
        for (JsonNode r : st.data.at("/home/rows")) {
            ObjectNode row = obj().put("ID", r.asText()).put("name", st.categoryName(r.asText())).put("childrenType", 0);
            row.putArray("categoryList");
            ArrayNode list = row.putArray("VODList");
            for (ObjectNode v : Store.page(st.titlesIn(r.asText(), c.sub()), c.i("homeCategoryVODCount", 18), 0)) {
                list.add(st.vodItem(v));
            }
            rows.add(row);
        }
        return out;
    }

    private static List<JsonNode> toList(JsonNode a) {
        List<JsonNode> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    static ObjectNode queryVODFromCategory(Call c) {
        List<ObjectNode> all = c.store.titlesIn(c.s("categoryId", ""), c.sub());
        ObjectNode out = Call.ok().put("total", all.size());
        ArrayNode list = out.putArray("list");
        for (ObjectNode v : Store.page(all, c.i("count", 18), c.i("offset", 0))) {
            list.add(c.store.vodItem(v));
        }
        return out;
    }

    /** No id: the top categories; an id: its sub-categories, each a row of its own. */
    static ObjectNode queryVODCategoryDetail(Call c) {
        Store st = c.store;
        String id = c.s("id", "");
        JsonNode cats = id.isEmpty() ? st.data.get("rootCategories")
                : st.categories.getOrDefault(id, obj()).path("children");
        List<String> ids = new ArrayList<>();
        cats.forEach(x -> ids.add(x.asText()));
        if (ids.isEmpty() && !id.isEmpty()) {
            ids.add(id);
        }
        ObjectNode out = Call.ok();
        ArrayNode list = out.putArray("list");
        for (String cat : ids) {
            list.add(st.categoryDetail(cat, c.i("count", 6), c.sub()));
        }
        return out;
    }

    /** Titles of a category, filtered by genre, area and year (or years excluded), sorted and paged. */
    static ObjectNode vodList(Call c) {
        Store st = c.store;
        String cat = c.s("categoryid", "");
        List<ObjectNode> all = new ArrayList<>();
        for (ObjectNode t : cat.isEmpty() ? st.titles : st.titlesIn(cat, c.sub())) {
            if (matches(t, c.n("filterlist"), true) && matches(t, c.n("excluderlist"), false)) {
                all.add(t);
            }
        }
        Comparator<ObjectNode> order;
        switch (c.i("orderType", 0)) {
            case 1:
                order = Comparator.comparing(t -> -t.path("score").asDouble());
                break;
            case 2:
                order = Comparator.comparing(t -> -t.path("views").asInt());
                break;
            case 3:
                order = Comparator.comparing(st.titles::indexOf);
                break;
            case 4:
                order = Comparator.comparing(t -> t.path("name").asText());
                break;
            case 5:
                order = Comparator.comparing((ObjectNode t) -> t.path("name").asText()).reversed();
                break;
            default:
                order = Comparator.comparing((ObjectNode t) -> t.path("added").asText()).reversed();
        }
        all.sort(order);
        ObjectNode out = Call.ok().put("countTotal", String.valueOf(all.size()));
        ArrayNode list = out.putArray("vodList");
        for (ObjectNode v : Store.page(all, c.i("count", 12), c.i("offset", 0))) {
            list.add(memVod(c, v));
        }
        return out;
    }

    private static boolean matches(ObjectNode t, JsonNode params, boolean include) {
        if (params == null || !params.isArray()) {
            return true;
        }
        for (JsonNode p : params) {
            String key = String.valueOf(Call.find(p, "key") == null ? "" : Call.find(p, "key").asText());
            String field = "Genre".equalsIgnoreCase(key) ? "genre" : "Producezone".equalsIgnoreCase(key) ? "area"
                    : "Publishdate".equalsIgnoreCase(key) ? "year" : null;
            if (field == null || Call.find(p, "value") == null) {
                continue;
            }
            boolean hit = Store.csv(Call.find(p, "value").asText()).contains(t.path(field).asText());
            if (hit != include) {
                return false;
            }
        }
        return true;
    }

    /** memnode.MEMVOD. */
    static ObjectNode memVod(Call c, ObjectNode v) {
        Store st = c.store;
        ObjectNode o = obj().put("id", id(v)).put("name", v.path("name").asText()).put("type", "VIDEO_VOD")
                .put("vodtype", v.path("type").asInt()).put("introduce", v.path("intro").asText())
                .put("genres", v.path("genre").asText()).put("producedate", v.path("year").asText())
                .put("produceZone", v.path("area").asText()).put("ratingid", v.path("rating").asInt())
                .put("averagescore", (int) Math.round(Double.parseDouble(st.score(v))))
                .put("visittimes", v.path("views").asText()).put("languages", v.path("languages").asText())
                .put("subtitles", v.path("subtitles").asText()).put("sitcomnum", v.path("_children").size())
                .put("isfavorited", c.sub().favorites.containsKey(id(v)) ? 1 : 0)
                .put("issubscribed", st.entitled(c.sub(), v.path("products"), st.lineage(id(v))) ? 1 : 0)
                .put("tbVodFlag", st.tbFlag(v)).put("tbVodCPLogoURL", v.has("toolbox") ? st.pic("cp-logo") : "");
        o.putObject("picture").put("icon", st.pic(id(v)));
        ArrayNode files = o.putArray("mediafiles");
        for (JsonNode f : st.mediaFiles(v)) {
            files.add(obj().put("id", f.get("ID").asText()).put("elapsetime", f.get("elapseTime").asInt())
                    .put("bitrate", f.get("bitrate").asInt()).put("isdownload", f.get("isdownload").asInt())
                    .put("definition", v.path("definition").asInt(1)));
        }
        return o;
    }

    static ObjectNode getVODFilter(Call c) {
        Store st = c.store;
        TreeSet<String> genres = new TreeSet<>();
        TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
        for (ObjectNode t : st.titles) {
            genres.add(t.path("genre").asText());
            years.add(t.path("year").asText());
        }
        ObjectNode out = Call.ok();
        out.set("area", st.data.get("areas"));
        ArrayNode g = out.putArray("genre");
        genres.forEach(x -> g.add(obj().put("name", x)));
        ArrayNode y = out.putArray("year");
        Store.page(new ArrayList<>(years), 4, 0).forEach(y::add);
        y.add("before");
        return out;
    }

    static ObjectNode getVODDetail(Call c) {
        ObjectNode v = c.store.vods.get(c.s("id", ""));
        if (v == null) {
            return Call.err("-1", "No such content");
        }
        ObjectNode out = Call.ok();
        out.set("VOD", c.store.detail(v, c.sub()));
        ObjectNode b = bookmark(c.sub(), id(v));
        if (b != null) {
            out.set("bookmark", b);
        }
        return out;
    }

    /** VODs, programmes or channels by comma-separated ids. */
    static ObjectNode contentDetail(Call c) {
        Store st = c.store;
        ObjectNode out = Call.ok();
        ArrayNode vods = out.putArray("vodlist");
        for (String id : Store.csv(c.s("vod"))) {
            ObjectNode v = st.vods.get(id);
            if (v != null) {
                vods.add(obj().put("id", id).put("name", v.path("name").asText())
                        .put("definition", v.path("definition").asInt(1)).<ObjectNode>set("picture", st.picture(id))
                        .put("rentperiod", st.rentalLeft(c.sub(), id))
                        .put("subscriptionType", st.rentalLeft(c.sub(), id) > 0 ? 1 : 0)
                        .put("tbVodFlag", st.tbFlag(v)).put("tbVodCPLogoURL", v.has("toolbox") ? st.pic("cp-logo") : ""));
            }
        }
        ArrayNode bills = out.putArray("playbilllist");
        for (String id : Store.csv(c.s("playbill"))) {
            ObjectNode p = st.programs.get(id);
            if (p != null) {
                bills.add(playBill(p));
            }
        }
        ArrayNode chans = out.putArray("channellist");
        for (String id : Store.csv(c.s("channel"))) {
            ObjectNode ch = st.channels.get(id);
            if (ch != null) {
                chans.add(obj().put("id", id).put("name", ch.path("name").asText()).put("number", ch.path("number").asInt())
                        .<ObjectNode>set("picture", st.picture(id)));
            }
        }
        return out;
    }

    /** search.network.PlayBill. */
    static ObjectNode playBill(ObjectNode p) {
        return obj().put("id", id(p)).put("name", p.get("name").asText()).put("channelid", p.get("_ch").asText())
                .put("starttime", Store.LOCAL.format(Instant.ofEpochMilli(p.get("_s").asLong())))
                .put("endtime", Store.LOCAL.format(Instant.ofEpochMilli(p.get("_e").asLong())));
    }

    /** One vote per subscriber; answers the new average. */
    static ObjectNode scoreVOD(Call c) {
        ObjectNode v = c.store.vods.get(c.s("id", ""));
        int score = c.i("score", -1);
        if (v == null || score < 0 || score > 10) {
            return Call.err("-1", "Parameter error");
        }
        c.store.votes.computeIfAbsent(id(v), k -> new java.util.HashMap<>()).put(c.sub().id, score);
        return Call.ok().put("score", c.store.score(v));
    }

    /** Play type 5 is a trailer clip, free to play; others check the title. */
    static ObjectNode checkVOD(Call c) {
        ObjectNode v = c.store.vods.get(c.s("id", ""));
        if (v == null) {
            return Call.err("-1", "No such content");
        }
        Target t = vodTarget(c.store, v);
        if ("5".equals(c.s("playType"))) {
            t.products = arr();
            t.playId = c.s("mediaId", "clip" + id(v));
        }
        ObjectNode out = check(c, t);
        ObjectNode b = bookmark(c.sub(), id(v));
        if (b != null) {
            out.set("bookmark", b);
        }
        return out;
    }

    /** Quick right check for the next episode or programme: a URL, or the products to buy. */
    static ObjectNode authorizeAndPlay(Call c) {
        Target t = target(c, c.s("contentId", ""));
        if (t == null) {
            return Call.err("-1", "No such content");
        }
        if ("12".equals(c.s("businessType"))) {
            t.products = arr();
        }
        ObjectNode check = check(c, t);
        if ("1".equals(check.get("isGEOBlocked").asText())) {
            return Call.err("-1", "Not available in your region");
        }
        if (!check.has("playURL")) {
            ObjectNode out = Call.err("1", "Not subscribed");
            out.set("monthlist", check.get("monthProductList"));
            out.set("timelist", check.get("timeProductList"));
            return out;
        }
        ObjectNode out = Call.ok().put("playUrl", check.get("playURL").asText());
        ObjectNode b = bookmark(c.sub(), t.id);
        if (b != null) {
            out.putObject("bookmark").put("contentId", t.id).put("time", b.get("time").asText());
        }
        return out;
    }

    /** Buys a product of the content within the profile's monthly credit limit, then answers its URL. */
    static ObjectNode subscribeAndPlay(Call c) {
        Store st = c.store;
        Store.Sub sub = c.sub();
        if (sub == st.guest) {
            return Call.err("-1", "Sign in to buy");
        }
        Target t = target(c, c.s("contentId", ""));
        ObjectNode product = st.products.get(c.s("productId", ""));
        if (t == null || product == null || !Store.has(t.products, id(product))) {
            return Call.err("-1", "The product is not offered for this content");
        }
        long now = Store.now();
        double spent = 0;
        for (ObjectNode o : sub.orders) {
            if (o.get("_profile").asText().equals(c.sess.profileId) && o.get("_at").asLong() > now - 30 * 86400000L) {
                spent += o.get("_price").asDouble();
            }
        }
        String q = c.profile().path("quota").asText("0");
        double quota = q.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(q) : 0;
        if (spent + product.path("price").asDouble() > quota) {
            return Call.err("85983264", "The purchase is above the credit limit of this profile");
        }
        int type = product.path("type").asInt();
        long end = now + (type == 0 ? 30 * 86400000L : product.path("rentPeriod").asLong() * 3600000L);
        String tx = "T" + (st.seq++);
        sub.orders.add(0, obj().put("productId", id(product)).put("contentid", t.id).put("contentName", t.name)
                .put("ordertime", Store.UTC14.format(Instant.ofEpochMilli(now)))
                .put("endtime", Store.UTC14.format(Instant.ofEpochMilli(end))).put("transactionID", tx)
                .put("_end", end).put("_at", now).put("_type", type).put("_price", product.path("price").asDouble())
                .put("_profile", c.sess.profileId));
        if (type == 0) {
            sub.packages.add(id(product));
        }
        ObjectNode out = Call.ok().put("begintime", Store.UTC14.format(Instant.ofEpochMilli(now)))
                .put("expiretime", Store.UTC14.format(Instant.ofEpochMilli(end))).put("transactionID", tx);
        ObjectNode check = check(c, t);
        if (check.has("playURL")) {
            out.put("playUrl", check.get("playURL").asText());
        }
        return out;
    }

    /** Download URLs of media files the subscriber may play and that allow download. */
    static ObjectNode getVodDownloadUrlList(Call c) {
        Store st = c.store;
        ObjectNode out = Call.ok();
        ArrayNode urls = out.putArray("downloadUrlList");
        JsonNode ids = c.n("downloadIdList");
        for (JsonNode m : ids == null ? arr() : ids) {
            ObjectNode v = st.vods.get(m.asText().replaceFirst("^m", ""));
            if (v == null || v.path("download").asInt(1) != 1
                    || !st.entitled(c.sub(), v.path("products"), st.lineage(id(v)))) {
                return Call.err("-1", "Download is not allowed for " + m.asText());
            }
            urls.add(st.base + "/media/" + m.asText() + ".mp4");
        }
        return out;
    }
}

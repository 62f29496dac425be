// Data of the replacement middleware server (catalogue, channels, subscribers from data.json,
// programmes generated for a week around the start day) and the per-subscriber state kept in memory.
package middleware;

import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {
    static final ObjectMapper JSON = JsonMapper.builder().enable(JsonWriteFeature.ESCAPE_NON_ASCII).build();
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter UTC14 = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZONE);
    static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm").withZone(ZONE);
    static final String[] KINDS = {"REMINDER", "CHANNEL", "CPVR", "NPVR", "BOOKMARK", "FAVORITE", "LOCK"};

    final String base;
    final JsonNode data;
    final JsonNode settings;
    final Map<String, ObjectNode> vods = new LinkedHashMap<>();
    final List<ObjectNode> titles = new ArrayList<>();
    final Map<String, ObjectNode> categories = new LinkedHashMap<>();
    final Map<String, ObjectNode> products = new LinkedHashMap<>();
    final Map<String, ObjectNode> channels = new LinkedHashMap<>();
    final Map<String, List<ObjectNode>> schedule = new HashMap<>();
    final Map<String, ObjectNode> programs = new HashMap<>();
    final Map<String, Map<String, Integer>> votes = new HashMap<>();
    final Map<String, Sub> subs = new LinkedHashMap<>();
    final Map<String, Sub> toolboxTokens = new java.util.concurrent.ConcurrentHashMap<>();
    final Sub guest;
    int seq = 1;

    /** A subscriber: account data from data.json plus everything the app changes. */
    static final class Sub {
        final String id;
        final String password;
        final String pwdHash;
        final String region;
        final String status;
        final int maxDevices;
        String defaultProfile;
        String toolboxMaxRating;
        final Map<String, ObjectNode> profiles = new LinkedHashMap<>();
        final Map<String, ObjectNode> devices = new LinkedHashMap<>();
        final Set<String> packages = new LinkedHashSet<>();
        final Set<String> locks = new LinkedHashSet<>();
        final List<ObjectNode> orders = new ArrayList<>();
        final LinkedHashMap<String, String> favorites = new LinkedHashMap<>();
        final LinkedHashMap<String, ObjectNode> bookmarks = new LinkedHashMap<>();
        final Map<String, Long> reminders = new LinkedHashMap<>();
        final Map<String, ObjectNode> recordings = new LinkedHashMap<>();
        final Map<String, ObjectNode> toolboxBookmarks = new LinkedHashMap<>();
        final Map<String, Integer> versions = new HashMap<>();

        Sub(JsonNode s) {
            id = s.get("id").asText();
            password = s.path("password").asText();
            pwdHash = md5(password);
            region = s.path("region").asText();
            status = s.path("status").asText("active");
            maxDevices = s.path("maxDevices").asInt(2);
            defaultProfile = s.path("defaultProfile").asText();
            toolboxMaxRating = s.path("toolboxMaxRating").asText("4");
            for (JsonNode p : s.path("profiles")) {
                ObjectNode q = p.deepCopy();
                q.put("pin", md5(p.path("pin").asText()));
                q.put("purchasePin", md5(p.path("purchasePin").asText()));
                profiles.put(id(q), q);
            }
            for (JsonNode d : s.path("devices")) {
                devices.put(d.get("deviceId").asText(), d.deepCopy());
            }
            for (JsonNode p : s.path("packages")) {
                packages.add(p.asText());
            }
        }

        void bump(String kind) {
            versions.merge(kind, 1, Integer::sum);
        }

        ObjectNode superProfile() {
            for (ObjectNode p : profiles.values()) {
                if (p.path("profileType").asInt() == 0) {
                    return p;
                }
            }
            return profiles.values().iterator().next();
        }
    }

    Store(String base) throws IOException {
        this.base = base;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("data.json is not on the class path next to middleware.Store");
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        data = JSON.readTree(text.replace("{base}", base));
        settings = data.get("settings");
        for (JsonNode p : data.get("products")) {
            products.put(id(p), (ObjectNode) p);
        }
        for (JsonNode c : data.get("categories")) {
            categories.put(id(c), (ObjectNode) c);
        }
        for (JsonNode v : data.get("vods")) {
            loadTitle((ObjectNode) v);
        }
        for (JsonNode ch : data.get("channels")) {
            loadChannel((ObjectNode) ch);
        }
        for (JsonNode s : data.get("subscribers")) {
            Sub sub = new Sub(s);
            subs.put(sub.id, sub);
        }
        ObjectNode g = obj().put("id", "guest").put("maxDevices", Integer.MAX_VALUE)
                .put("defaultProfile", id(data.get("guest")));
        g.putArray("profiles").add(data.get("guest"));
        guest = new Sub(g);
    }

    /** A film, or a series with its seasons and episodes, which inherit its metadata. */
    private void loadTitle(ObjectNode v) {
        boolean series = v.has("seasons");
        v.put("type", series ? 1 : 0).put("subsetType", 0);
        vods.put(id(v), v);
        titles.add(v);
        if (!series) {
            return;
        }
        ArrayNode seasons = v.putArray("_children");
        int si = 0;
        for (JsonNode s : v.get("seasons")) {
            ObjectNode season = inherit(v, (ObjectNode) s);
            season.put("type", 1).put("subsetType", 1).put("_parent", id(v)).put("_index", ++si);
            vods.put(id(season), season);
            seasons.add(id(season));
            ArrayNode episodes = season.putArray("_children");
            int n = 0;
            for (JsonNode e : s.get("episodes")) {
                ObjectNode ep = inherit(season, obj().put("ID", id(season) + "e" + (++n)).put("name", e.asText()));
                ep.put("type", 0).put("subsetType", 0).put("_parent", id(season)).put("_index", n);
                vods.put(id(ep), ep);
                episodes.add(id(ep));
            }
        }
    }

    private static ObjectNode inherit(ObjectNode parent, ObjectNode child) {
        parent.fields().forEachRemaining(e -> {
            if (!child.has(e.getKey()) && !e.getKey().startsWith("_") && !e.getKey().equals("seasons")) {
                child.set(e.getKey(), e.getValue());
            }
        });
        return child;
    }

    /** Programmes of the channel from 'epgDays' before to 'epgDays' after the start day, from its templates. */
    private void loadChannel(ObjectNode ch) {
        channels.put(id(ch), ch);
        List<ObjectNode> list = new ArrayList<>();
        schedule.put(id(ch), list);
        JsonNode tpl = ch.get("programs");
        int days = settings.get("epgDays").asInt();
        LocalDate today = LocalDate.now(ZONE);
        for (int d = -days; d <= days; d++) {
            long t = today.plusDays(d).atStartOfDay(ZONE).toInstant().toEpochMilli();
            long end = today.plusDays(d + 1).atStartOfDay(ZONE).toInstant().toEpochMilli();
            for (int k = Math.floorMod(d, tpl.size()); t < end; k++) {
                JsonNode p = tpl.get(k % tpl.size());
                long e = Math.min(end, t + p.get(1).asLong() * 60000);
                ObjectNode pr = obj().put("ID", id(ch) + "-" + MINUTE.format(Instant.ofEpochMilli(t)))
                        .put("name", p.get(0).asText()).put("seriesID", p.get(2).asText())
                        .put("introduce", p.get(0).asText() + " on " + ch.get("name").asText())
                        .put("_s", t).put("_e", e).put("_ch", id(ch));
                list.add(pr);
                programs.put(id(pr), pr);
                t = e;
            }
        }
    }

    // ---- small helpers

    static ObjectNode obj() {
        return JSON.createObjectNode();
    }

    static ArrayNode arr() {
        return JSON.createArrayNode();
    }

    static String id(JsonNode n) {
        return n.path("ID").asText();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String p : s.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    static boolean has(JsonNode list, String value) {
        for (JsonNode n : list) {
            if (n.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** count < 0 means all from offset. */
    static <T> List<T> page(List<T> list, int count, int offset) {
        int from = Math.min(Math.max(offset, 0), list.size());
        int to = count < 0 ? list.size() : Math.min(list.size(), from + count);
        return new ArrayList<>(list.subList(from, to));
    }

    static ArrayNode array(Collection<? extends JsonNode> nodes) {
        ArrayNode a = arr();
        a.addAll(nodes);
        return a;
    }

    /** The app's MD5 form of passwords and PINs: digest of text + "99991231", unpadded hex, 8 chars. */
    static String md5(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            md.update("99991231".getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(Integer.toHexString(b & 0xFF));
            }
            return sb.substring(0, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static long parseUtc(String s) {
        return java.time.LocalDateTime.parse(s.substring(0, 14), DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                .toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    String pic(String id) {
        return base + "/img/" + id + ".png";
    }

    ObjectNode picture(String id) {
        String url = pic(id);
        return obj().put("icon", url).put("icon1", url).put("poster", url);
    }

    String playUrl(String id) {
        return base + "/media/" + id + ".m3u8";
    }

    // ---- rights

    /** Self and parents (episode, season, series) of a VOD. */
    List<String> lineage(String id) {
        List<String> ids = new ArrayList<>();
        for (ObjectNode v = vods.get(id); v != null; v = vods.get(v.path("_parent").asText(null))) {
            ids.add(id(v));
            if (!v.has("_parent")) {
                break;
            }
        }
        if (ids.isEmpty()) {
            ids.add(id);
        }
        return ids;
    }

    /** Free content, a package the subscriber holds, or an unexpired purchase for this content. */
    boolean entitled(Sub sub, JsonNode productIds, Collection<String> contentIds) {
        if (productIds == null || productIds.isEmpty()) {
            return true;
        }
        for (JsonNode p : productIds) {
            if (sub.packages.contains(p.asText())) {
                return true;
            }
            for (ObjectNode o : sub.orders) {
                if (o.get("productId").asText().equals(p.asText()) && contentIds.contains(o.get("contentid").asText())
                        && o.get("_end").asLong() > now()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Products of the content of one kind: 0 monthly packages, 1 time-limited rentals. */
    ArrayNode productList(JsonNode productIds, int type) {
        ArrayNode a = arr();
        for (JsonNode p : productIds == null ? arr() : productIds) {
            ObjectNode prod = products.get(p.asText());
            if (prod != null && prod.path("type").asInt() == type) {
                a.add(prod);
            }
        }
        return a;
    }

    /** Seconds left on the latest rental of the content, 0 when none. */
    long rentalLeft(Sub sub, String id) {
        List<String> ids = lineage(id);
        long best = 0;
        for (ObjectNode o : sub.orders) {
            if (ids.contains(o.get("contentid").asText()) && o.path("_type").asInt() == 1) {
                best = Math.max(best, (o.get("_end").asLong() - now()) / 1000);
            }
        }
        return best;
    }

    static int level(ObjectNode profile) {
        try {
            return Integer.parseInt(profile.path("ratingId").asText("18"));
        } catch (NumberFormatException e) {
            return 18;
        }
    }

    // ---- VOD views

    String score(ObjectNode v) {
        Map<String, Integer> m = votes.getOrDefault(id(v), Map.of());
        int sum = 0;
        for (int x : m.values()) {
            sum += x;
        }
        double avg = (v.path("score").asDouble() * 100 + sum) / (100 + m.size());
        return String.format(Locale.US, "%.1f", avg);
    }

    String tbFlag(ObjectNode v) {
        return v.has("toolbox") ? "1" : "0";
    }

    /** vpenode.VOD: a poster in a grid. */
    ObjectNode vodItem(ObjectNode v) {
        ObjectNode o = obj().put("ID", id(v)).put("name", v.path("name").asText()).put("picture", pic(id(v)))
                .put("averageScore", score(v)).put("definition", v.path("definition").asInt(1))
                .put("tbVodFlag", tbFlag(v)).put("tbVodCPLogoURL", v.has("toolbox") ? pic("cp-logo") : "");
        ObjectNode parent = vods.get(v.path("_parent").asText());
        if (parent != null) {
            o.put("seriesId", id(parent)).put("seriesName", parent.path("name").asText());
        }
        return o;
    }

    ArrayNode mediaFiles(ObjectNode v) {
        ArrayNode a = arr();
        if (v.path("type").asInt() == 0) {
            a.add(obj().put("ID", "m" + id(v)).put("elapseTime", v.path("duration").asInt())
                    .put("isdownload", v.path("download").asInt(1)).put("bitrate", 2500).put("picture", pic(id(v))));
        } else if (v.has("_children") && v.get("_children").size() > 0) {
            return mediaFiles(vods.get(v.get("_children").get(0).asText()));
        }
        return a;
    }

    ArrayNode clipFiles(ObjectNode v) {
        ArrayNode a = arr();
        if (!v.has("_parent") || v.path("subsetType").asInt() == 1) {
            a.add(obj().put("ID", "clip" + id(v)).put("elapseTime", 120).put("isdownload", 0)
                    .put("picture", pic("clip" + id(v))));
        }
        return a;
    }

    /** vpenode.Episode: an episode of a season, or a season of a series. */
    ObjectNode episode(ObjectNode v) {
        return obj().put("ID", id(v)).put("name", v.path("name").asText()).put("index", v.path("_index").asInt())
                .<ObjectNode>set("picture", picture(id(v))).<ObjectNode>set("mediaFiles", mediaFiles(v))
                .put("externalContentCode", v.path("toolbox").asText(""));
    }

    /** vpenode.VODDetail. */
    ObjectNode detail(ObjectNode v, Sub sub) {
        ObjectNode o = obj().put("ID", id(v)).put("name", v.path("name").asText()).put("type", v.path("type").asInt())
                .put("subsetType", v.path("subsetType").asInt()).put("introduce", v.path("intro").asText())
                .put("picture", pic(id(v))).put("averageScore", score(v))
                .put("isFavorited", sub.favorites.containsKey(id(v)) ? 1 : 0)
                .put("rentperiod", String.valueOf(rentalLeft(sub, id(v))))
                .put("seriesID", v.path("_parent").asText("")).put("produceDate", v.path("year").asText())
                .put("genres", v.path("genre").asText()).put("languages", v.path("languages").asText())
                .put("subtitles", v.path("subtitles").asText()).put("tbVodFlag", tbFlag(v))
                .put("tbVodCPLogoURL", v.has("toolbox") ? pic("cp-logo") : "")
                .put("externalContentCode", v.path("toolbox").asText(""));
        o.set("actor", v.path("actors").deepCopy());
        o.set("director", v.path("directors").deepCopy());
        o.set("mediaFiles", mediaFiles(v));
        o.set("clipFiles", clipFiles(v));
        ArrayNode episodes = o.putArray("episodeList");
        for (JsonNode c : v.path("_children")) {
            episodes.add(episode(vods.get(c.asText())));
        }
        ArrayNode stills = o.putArray("stills");
        for (int i = 1; i <= 3; i++) {
            stills.add(obj().put("image", pic(id(v) + "-still" + i)).put("thumbnail", pic(id(v) + "-thumb" + i)));
        }
        ArrayNode rec = o.putArray("recommendedData");
        for (ObjectNode t : recommended(v)) {
            rec.add(vodItem(t));
        }
        return o;
    }

    /** Titles of the same genre or category first, then the best rated, without the title itself. */
    List<ObjectNode> recommended(ObjectNode v) {
        ObjectNode top = v;
        while (top.has("_parent")) {
            top = vods.get(top.get("_parent").asText());
        }
        final ObjectNode self = top;
        List<ObjectNode> list = new ArrayList<>(titles);
        list.remove(self);
        list.sort(Comparator.comparing((ObjectNode t) -> !related(t, self))
                .thenComparing(t -> -t.path("score").asDouble()));
        return page(list, 6, 0);
    }

    private static boolean related(ObjectNode a, ObjectNode b) {
        if (a.path("genre").asText().equals(b.path("genre").asText())) {
            return true;
        }
        for (JsonNode c : a.path("categories")) {
            if (has(b.path("categories"), c.asText())) {
                return true;
            }
        }
        return false;
    }

    // ---- categories

    boolean inCategory(ObjectNode v, String cat) {
        if (has(v.path("categories"), cat)) {
            return true;
        }
        for (JsonNode child : categories.getOrDefault(cat, obj()).path("children")) {
            if (inCategory(v, child.asText())) {
                return true;
            }
        }
        return false;
    }

    /** Titles of a category; "youMayLike" and "everyoneIsWatching" are worked out per subscriber. */
    List<ObjectNode> titlesIn(String cat, Sub sub) {
        List<ObjectNode> list = new ArrayList<>();
        if ("everyoneIsWatching".equals(cat)) {
            list.addAll(titles);
            list.sort(Comparator.comparing(t -> -t.path("views").asInt()));
        } else if ("youMayLike".equals(cat)) {
            Set<String> genres = new HashSet<>();
            Set<String> seen = new HashSet<>();
            for (ObjectNode b : sub.bookmarks.values()) {
                List<String> ids = lineage(b.get("_key").asText());
                seen.add(ids.get(ids.size() - 1));
            }
            seen.addAll(sub.favorites.keySet());
            for (String id : seen) {
                ObjectNode v = vods.get(id);
                if (v != null) {
                    genres.add(v.path("genre").asText());
                }
            }
            for (ObjectNode t : titles) {
                if (!seen.contains(id(t))) {
                    list.add(t);
                }
            }
            list.sort(Comparator.comparing((ObjectNode t) -> !genres.contains(t.path("genre").asText()))
                    .thenComparing(t -> -t.path("score").asDouble()));
        } else {
            for (ObjectNode t : titles) {
                if (inCategory(t, cat)) {
                    list.add(t);
                }
            }
        }
        return list;
    }

    String categoryName(String cat) {
        if ("youMayLike".equals(cat)) {
            return "You may like";
        }
        if ("everyoneIsWatching".equals(cat)) {
            return "Everyone is watching";
        }
        return categories.containsKey(cat) ? categories.get(cat).path("name").asText() : cat;
    }

    /** vpenode.Category. */
    ObjectNode category(String cat) {
        boolean children = categories.containsKey(cat) && categories.get(cat).has("children");
        return obj().put("ID", cat).put("name", categoryName(cat)).put("hasChildren", children ? 1 : 0)
                .put("pictureAD", pic(cat));
    }

    /** vpenode.CategoryDetail: a row of sub-categories (childrenType 1) or of titles (0). */
    ObjectNode categoryDetail(String cat, int count, Sub sub) {
        ObjectNode o = obj().put("ID", cat).put("name", categoryName(cat));
        ArrayNode cats = o.putArray("categoryList");
        ArrayNode list = o.putArray("VODList");
        JsonNode children = categories.getOrDefault(cat, obj()).path("children");
        o.put("childrenType", children.size() > 0 ? 1 : 0);
        for (JsonNode c : children) {
            cats.add(category(c.asText()));
        }
        if (children.size() == 0) {
            for (ObjectNode t : page(titlesIn(cat, sub), count, 0)) {
                list.add(vodItem(t));
            }
        }
        return o;
    }

    // ---- channels and programmes

    boolean catchUp(ObjectNode p) {
        ObjectNode ch = channels.get(p.get("_ch").asText());
        long now = now();
        return ch.path("tvod").asInt() == 1 && p.get("_e").asLong() <= now
                && p.get("_s").asLong() >= now - settings.get("catchUpDays").asLong() * 86400000L;
    }

    /** vpenode.Program with the subscriber's reminder and recording marks. */
    ObjectNode program(ObjectNode p, Sub sub) {
        long s = p.get("_s").asLong();
        long e = p.get("_e").asLong();
        long now = now();
        ObjectNode ch = channels.get(p.get("_ch").asText());
        ObjectNode o = obj().put("ID", id(p)).put("name", p.get("name").asText()).put("startTime", String.valueOf(s))
                .put("endTime", String.valueOf(e)).put("introduce", p.get("introduce").asText())
                .put("seriesID", p.get("seriesID").asText()).put("foreignID", id(p))
                .put("TVODStatus", catchUp(p) ? 1 : 0).put("isNPVR", ch.path("audio").asInt() == 1 ? "0" : "1")
                .put("remindStatus", sub.reminders.containsKey(id(p)) ? 1 : 0)
                .put("isCurrentProgram", s <= now && now < e ? 1 : 0).put("NPVRStatus", 0).put("PVRTaskID", "");
        for (ObjectNode r : sub.recordings.values()) {
            if (id(p).equals(r.path("programId").asText())) {
                o.put("NPVRStatus", 1).put("PVRTaskID", id(r));
            } else if (r.path("type").asInt() != 3 && !p.get("seriesID").asText().isEmpty()
                    && p.get("seriesID").asText().equals(r.path("seriesID").asText())
                    && p.get("_ch").asText().equals(r.path("channelId").asText()) && e > r.get("_created").asLong()) {
                o.put("NPVRStatus", 2).put("PVRTaskID", id(r));
            }
        }
        return o;
    }

    List<ObjectNode> programsBetween(String channelId, long from, long to) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode p : schedule.getOrDefault(channelId, List.of())) {
            if (p.get("_e").asLong() > from && p.get("_s").asLong() < to) {
                list.add(p);
            }
        }
        return list;
    }

    /** vpenode.Schedule: a channel, with its programmes of [from, to) when from < to. */
    ObjectNode channel(ObjectNode ch, Sub sub, long from, long to) {
        ObjectNode o = obj().put("ID", id(ch)).put("name", ch.path("name").asText()).put("number", ch.path("number").asInt())
                .put("mediaId", "m" + id(ch)).put("picture", pic(id(ch))).put("definition", ch.path("definition").asInt())
                .put("favoriteStatus", "CHANNEL".equals(sub.favorites.get(id(ch))) ? 1 : 0)
                .put("lockStatus", sub.locks.contains(id(ch)) ? 1 : 0).put("isAudio", ch.path("audio").asInt())
                .put("isTVOD", ch.path("tvod").asInt()).put("PLTVLength", ch.path("pltv").asInt());
        ArrayNode list = o.putArray("programList");
        for (ObjectNode p : programsBetween(id(ch), from, to)) {
            list.add(program(p, sub));
        }
        return o;
    }

    ObjectNode channelByMedia(String mediaId) {
        for (ObjectNode ch : channels.values()) {
            if (("m" + id(ch)).equals(mediaId) || id(ch).equals(mediaId)) {
                return ch;
            }
        }
        return null;
    }

    static long dayStart(String yyyyMMdd) {
        LocalDate d = yyyyMMdd == null || yyyyMMdd.length() < 8 ? LocalDate.now(ZONE)
                : LocalDate.parse(yyyyMMdd.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }
}

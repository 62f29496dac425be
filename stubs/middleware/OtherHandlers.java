// Non-JSON traffic of the replacement middleware server: placeholder images and media, upgrade.jsp,
// the multi-screen resource package, the IDPM token and SOAP verify services, and the ToolBox REST API (under /v0/).
package middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.ott.sdk.resourcecustomized.Constant;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static middleware.Store.JSON;
import static middleware.Store.id;
import static middleware.Store.obj;

final class OtherHandlers {
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    private OtherHandlers() {
    }

    static void serve(MiddlewareServer srv, HttpExchange ex, String path) throws Exception {
        if (path.startsWith("/img/")) {
            MiddlewareServer.reply(ex, 200, "image/png", IMAGES.computeIfAbsent(path, OtherHandlers::png));
        } else if (path.startsWith("/media/")) {
            synchronized (srv.store) {
                media(srv.store, ex, path);
            }
        } else if (path.endsWith("/jsp/upgrade.jsp")) {
            upgrade(srv, ex, path);
        } else if (path.startsWith("/EPG/jsp/multiscreen/")) {
            multiScreen(srv, ex, path);
        } else if (path.startsWith("/idpm")) {
            idpm(srv, ex);
        } else if (path.startsWith("/otta")) {
            verify(srv, ex);
        } else if (path.contains("/v0/")) {
            synchronized (srv.store) {
                toolBox(srv, ex, path.substring(path.indexOf("/v0/") + 4));
            }
        } else {
            MiddlewareServer.reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small solid-colour PNG, the colour taken from the image name. */
    static byte[] png(String name) {
        int w = 32;
        int h = 48;
        int rgb = java.util.Objects.hash(name) & 0x7F7F7F | 0x303030;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /**
     * Play URLs: "ID.m3u8" is the HLS master playlist of a content (its bitrates, audio and subtitle
     * languages), "ID/KBPS.m3u8" its media playlist (10 s segments over its duration, open-ended for
     * live channels); then WebVTT subtitles and placeholder bytes.
     */
    private static void media(Store st, HttpExchange ex, String path) throws IOException {
        String name = path.substring("/media/".length());
        int slash = name.indexOf('/');
        ObjectNode m = name.endsWith(".m3u8") ? playable(st, slash < 0 ? name.replace(".m3u8", "") : name.substring(0, slash)) : null;
        if (name.endsWith(".m3u8") && m == null) {
            MiddlewareServer.reply(ex, 404, "text/plain", "no such content".getBytes(StandardCharsets.UTF_8));
        } else if (m != null && slash < 0) {
            String id = name.replace(".m3u8", "");
            StringBuilder sb = new StringBuilder("#EXTM3U\n");
            for (String l : Store.csv(m.path("languages").asText())) {
                sb.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"").append(l).append("\",NAME=\"").append(l)
                        .append("\",URI=\"").append(id).append("/audio-").append(l).append(".m3u8\"\n");
            }
            for (String l : Store.csv(m.path("subtitles").asText())) {
                sb.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"sub\",LANGUAGE=\"").append(l).append("\",NAME=\"").append(l)
                        .append("\",URI=\"").append(id).append("/sub-").append(l).append(".m3u8\"\n");
            }
            for (JsonNode kbps : st.data.get("bitrates")) {
                sb.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(kbps.asInt() * 1000).append("\n")
                        .append(id).append('/').append(kbps.asInt()).append(".m3u8\n");
            }
            MiddlewareServer.reply(ex, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
        } else if (m != null) {
            boolean live = m.has("live");
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
            long left = live ? 30 : m.path("seconds").asLong();
            for (int i = 0; left > 0; i++, left -= 10) {
                sb.append("#EXTINF:").append(Math.min(10, left)).append(",\n").append(i).append(".ts\n");
            }
            sb.append(live ? "" : "#EXT-X-ENDLIST\n");
            MiddlewareServer.reply(ex, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".vtt")) {
            String vtt = "WEBVTT\n\n00:00.000 --> 00:05.000\n" + name + "\n";
            MiddlewareServer.reply(ex, 200, "text/vtt", vtt.getBytes(StandardCharsets.UTF_8));
        } else {
            MiddlewareServer.reply(ex, 200, "application/octet-stream", name.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Length (s) and languages of what a play URL names: "m"+VOD or channel, clip, ToolBox, recording, programme. */
    private static ObjectNode playable(Store st, String id) {
        ObjectNode v = id.startsWith("clip") ? st.vods.get(id.substring(4)) : id.startsWith("tb-") ? toolBoxVod(st, id.substring(3))
                : id.startsWith("m") ? st.vods.get(id.substring(1)) : null;
        if (v != null) {
            long seconds = id.startsWith("clip") ? st.clipFiles(v).path(0).path("elapseTime").asLong() : v.path("duration").asLong();
            return obj().put("seconds", seconds)
                    .put("languages", v.path("languages").asText()).put("subtitles", v.path("subtitles").asText());
        }
        if (id.startsWith("m") && st.channels.containsKey(id.substring(1))) {
            return obj().put("live", true);
        }
        ObjectNode p = st.programs.get(id);
        if (p == null && id.startsWith("pvr")) {
            for (Store.Sub sub : st.subs.values()) {
                p = p != null ? p : TvHandlers.recording(st, sub, id.substring(3));
            }
        }
        return p == null ? null : obj().put("seconds", (p.get("_e").asLong() - p.get("_s").asLong()) / 1000);
    }

    /**
     * upgrade.jsp: Key=Value lines of the offered version after the CHECKSUM check (1 + the sum of the
     * URL's chars up to and including "&CHECKSUM="), or the APK itself.
     */
    private static void upgrade(MiddlewareServer srv, HttpExchange ex, String path) throws IOException {
        Map<String, String> q = MiddlewareServer.query(ex);
        JsonNode up = srv.store.data.get("upgrade");
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + path;
        if (path.startsWith("/EDS/")) {
            String redirect = srv.base + "/UPGRADE/jsp/upgrade.jsp?" + ex.getRequestURI().getRawQuery();
            MiddlewareServer.reply(ex, 200, "text/plain", redirect.getBytes(StandardCharsets.UTF_8));
        } else if (q.containsKey("FILENAME")) {
            boolean known = up.path("FileName").asText().equals(q.get("FILENAME"));
            byte[] emptyZip = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            MiddlewareServer.reply(ex, known ? 200 : 404, "application/vnd.android.package-archive",
                    known ? emptyZip : new byte[0]);
        } else {
            String raw = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            int cut = raw.indexOf("&CHECKSUM=");
            int sum = 1;
            for (char ch : (url + "?" + (cut < 0 ? raw : raw.substring(0, cut + "&CHECKSUM=".length()))).toCharArray()) {
                sum += ch;
            }
            if (cut < 0 || !String.valueOf(sum).equals(q.get("CHECKSUM"))) {
                MiddlewareServer.reply(ex, 403, "text/plain", "bad checksum".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StringBuilder sb = new StringBuilder();
            up.fields().forEachRemaining(e -> sb.append(e.getKey()).append('=').append(e.getValue().asText()).append('\n'));
            MiddlewareServer.reply(ex, 200, "text/plain", sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Resource package of the multi-screen clients (?type=PHONE|PAD), built from data.json's "resourcePackage":
     * GetMultiScreenVersion.jsp sends VERSION-md5.txt, the hex of the package's lower-case hex MD5
     * encrypted with AES-256-CBC under the app's own Constant.MULTI_SCREEN_KEY (its first 16 bytes the IV);
     * GetMultiScreenResource.jsp sends the zip: string/LANG.properties, resource.rc, img/NAME@2x.png
     * (NAME_pad@2x.png for PAD). Needs a logged-in session.
     */
    private static void multiScreen(MiddlewareServer srv, HttpExchange ex, String path) throws Exception {
        String type = MiddlewareServer.query(ex).get("type");
        MiddlewareServer.Sess sess = srv.session(ex);
        JsonNode pkg = srv.store.data.get("resourcePackage");
        boolean version = path.endsWith("/GetMultiScreenVersion.jsp");
        if (sess == null || !sess.authed || !("PHONE".equals(type) || "PAD".equals(type))
                || !(version || path.endsWith("/GetMultiScreenResource.jsp"))) {
            MiddlewareServer.reply(ex, 403, "text/plain", "no resource package".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            for (Iterator<Map.Entry<String, JsonNode>> it = pkg.get("strings").fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> lang = it.next();
                zipEntry(z, "string/" + lang.getKey() + ".properties", properties(lang.getValue()));
            }
            zipEntry(z, "resource.rc", properties(pkg.get("colors")));
            for (JsonNode img : pkg.get("images")) {
                zipEntry(z, "img/" + img.asText() + ("PAD".equals(type) ? "_pad" : "") + "@2x.png", png(img.asText()));
            }
        }
        byte[] body = zip.toByteArray();
        String name = "resource_" + type.toLowerCase(Locale.ROOT) + ".zip";
        if (version) {
            byte[] key = Constant.MULTI_SCREEN_KEY.getBytes(StandardCharsets.US_ASCII);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
            String md5 = hex(MessageDigest.getInstance("MD5").digest(body));
            body = hex(aes.doFinal(md5.getBytes(StandardCharsets.US_ASCII))).getBytes(StandardCharsets.US_ASCII);
            name = pkg.get("version").asText() + "-md5.txt";
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment;filename=" + name);
        MiddlewareServer.reply(ex, 200, "application/octet-stream", body);
    }

    private static byte[] properties(JsonNode values) {
        StringBuilder sb = new StringBuilder();
        values.fields().forEachRemaining(e -> sb.append(e.getKey()).append('=').append(e.getValue().asText()).append('\n'));
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A zip entry with a fixed time, so the package and its MD5 file agree across requests. */
    private static void zipEntry(ZipOutputStream z, String name, byte[] data) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(0);
        z.putNextEntry(e);
        z.write(data);
        z.closeEntry();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + ">([^<]*)</(?:\\w+:)?" + name + ">").matcher(xml);
        return m.find() ? m.group(1).replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">") : null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void soap(HttpExchange ex, String body) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope "
                + "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + body
                + "</soapenv:Body></soapenv:Envelope>";
        MiddlewareServer.reply(ex, 200, "text/xml;charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** IDPM genAccess: an access token for a known, active account. */
    private static void idpm(MiddlewareServer srv, HttpExchange ex) throws IOException {
        String account = tag(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "account");
        Store.Sub sub = account == null ? null : srv.store.subs.get(account);
        if (sub == null || "suspended".equals(sub.status)) {
            soap(ex, "<idpm:genAccessResponse xmlns:idpm=\"http://idpm.carrier.example/\"><result>failure</result>"
                    + "</idpm:genAccessResponse>");
            return;
        }
        String token = MiddlewareServer.random(16);
        srv.store.toolboxTokens.put(token, sub);
        String expires = Store.UTC14.format(java.time.Instant.now().plusSeconds(86400));
        soap(ex, "<idpm:genAccessResponse xmlns:idpm=\"http://idpm.carrier.example/\"><result>success</result>"
                + "<accessToken>" + token + "</accessToken><expirationDate>" + expires + "</expirationDate>"
                + "</idpm:genAccessResponse>");
    }

    /** Third-party verify: answers the account's credentials and 200 when user and password match. */
    private static void verify(MiddlewareServer srv, HttpExchange ex) throws IOException {
        String xml = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String user = tag(xml, "userName");
        String pwd = tag(xml, "password");
        Store.Sub sub = user == null ? null : srv.store.subs.get(user);
        boolean ok = sub != null && sub.password.equals(pwd);
        soap(ex, "<ns2:verifyResponse xmlns:ns2=\"http://otta.carrier.example/\"><verifyLoginResponse>"
                + "<userName>" + esc(user == null ? "" : user) + "</userName><password>" + esc(pwd == null ? "" : pwd)
                + "</password><resultCode>" + (ok ? "200" : "401") + "</resultCode></verifyLoginResponse>"
                + "</ns2:verifyResponse>");
    }

    /** The ToolBox VOD of a ToolBox content id (the part after "_" of its externalContentCode). */
    private static ObjectNode toolBoxVod(Store st, String cid) {
        for (ObjectNode v : st.titles) {
            if (v.path("toolbox").asText().endsWith("_" + cid)) {
                return v;
            }
        }
        return null;
    }

    private static ObjectNode tbContent(Store st, ObjectNode v) {
        String code = v.path("toolbox").asText();
        return obj().put("id", code.substring(code.indexOf('_') + 1)).put("externalId", id(v))
                .put("contentType", "MOVIE").put("title", v.path("name").asText())
                .put("description", v.path("intro").asText()).put("duration", v.path("duration").asInt())
                .put("free", false).put("live", false).put("network", code.substring(0, code.indexOf('_')));
    }

    /** ToolBox REST: profiles, profile token, can-play, URL, positions, events, contents. */
    private static void toolBox(MiddlewareServer srv, HttpExchange ex, String rest) throws IOException {
        Store st = srv.store;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Store.Sub sub = auth != null && auth.startsWith("JWT ") ? st.toolboxTokens.get(auth.substring(4)) : null;
        byte[] raw = ex.getRequestBody().readAllBytes();
        JsonNode body = raw.length == 0 ? obj() : JSON.readTree(raw);
        if (sub == null) {
            ObjectNode err = obj().put("retcode", "-1").put("errorCode", "401").put("success", false)
                    .put("retmsg", "Invalid access token");
            MiddlewareServer.reply(ex, 401, "application/json", JSON.writeValueAsBytes(err));
            return;
        }
        String method = ex.getRequestMethod();
        String[] p = rest.split("/");
        String profileId = "tb-" + sub.id;
        ObjectNode out = obj().put("retcode", "0").put("errorCode", "0").put("success", true);
        if (p[0].equals("profiles") && p.length == 1) {
            out.put("count", 1).putArray("result").add(obj().put("id", profileId).put("maxRating", sub.toolboxMaxRating));
        } else if (p[0].equals("profiles") && !profileId.equals(p[1])) {
            out = obj().put("retcode", "-1").put("errorCode", "404").put("success", false).put("retmsg", "No such profile");
        } else if (p[0].equals("profiles") && p.length == 2 && "PUT".equals(method)) {
            sub.toolboxMaxRating = body.path("maxRating").asText(sub.toolboxMaxRating);
            out.put("id", profileId);
        } else if (p[0].equals("profiles") && p.length == 3 && "current".equals(p[2])) {
            String token = MiddlewareServer.random(16);
            srv.store.toolboxTokens.put(token, sub);
            out.putObject("token").put("accessToken", token);
        } else if (p[0].equals("profiles") && p.length == 3 && "contents".equals(p[2])) {
            ArrayNode list = out.put("count", sub.toolboxBookmarks.size()).putArray("result");
            sub.toolboxBookmarks.values().forEach(list::add);
        } else if (p[0].equals("profiles") && p.length == 4 && "DELETE".equals(method)) {
            out.put("success", sub.toolboxBookmarks.remove(p[3]) != null);
        } else if (p[0].equals("profiles") && p.length == 5 && "canplay".equals(p[4])) {
            out.put("success", toolBoxVod(st, p[3]) != null);
        } else if (p[0].equals("profiles") && p.length == 5) {
            ObjectNode b = obj().put("contentId", p[3]).put("position", body.path("position").asInt())
                    .put("status", "stop".equals(p[4]) ? "stopped" : "playing").put("order", 0)
                    .put("lastViewing", Store.now());
            sub.toolboxBookmarks.put(p[3], b);
        } else if (p[0].equals("contents") && p.length == 3 && "url".equals(p[2])) {
            ObjectNode v = toolBoxVod(st, p[1]);
            String network = MiddlewareServer.query(ex).getOrDefault("network", "");
            ArrayNode ents = out.put("network", network).put("country", sub.region).putArray("entitlements");
            if (v != null && network.equals(tbContent(st, v).get("network").asText())) {
                out.set("content", tbContent(st, v));
                ObjectNode e = obj().put("type", "media").put("contentType", "application/x-mpegURL")
                        .put("url", st.playUrl("tb-" + p[1])).put("hasDRM", false).put("dubbed", false)
                        .put("bitRate", 2500).put("mediaId", "tb-" + p[1]);
                e.putArray("tracks").add(obj().put("contentType", "VTT").put("src", st.base + "/media/tb-" + p[1] + ".vtt"));
                ents.add(e);
                if (sub.toolboxBookmarks.containsKey(p[1])) {
                    out.set("bookmark", sub.toolboxBookmarks.get(p[1]));
                }
            }
        } else if (p[0].equals("contents")) {
            ArrayNode list = out.putArray("result");
            for (ObjectNode v : st.titles) {
                if (v.has("toolbox")) {
                    list.add(tbContent(st, v));
                }
            }
            out.put("count", list.size());
        } else if (p[0].equals("tracking")) {
            out.put("eventSent", true);
        } else {
            out = obj().put("retcode", "-1").put("errorCode", "404").put("success", false).put("retmsg", "Unknown path");
        }
        MiddlewareServer.reply(ex, 200, "application/json", JSON.writeValueAsBytes(out));
    }
}

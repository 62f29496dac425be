// Login, authentication, profiles, passwords, devices and heartbeat of the replacement middleware server.
package middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.util.Arrays;
import java.util.Map;
import java.util.TimeZone;

import static middleware.Store.JSON;
import static middleware.Store.arr;
import static middleware.Store.id;
import static middleware.Store.obj;

final class SessionHandlers {
    private static final String WRONG_PASSWORD = "33620481";
    private static final String NO_USER = "67174404";
    private static final String SUSPENDED = "33619970";
    private static final String DEVICE_LIMIT = "33619984";
    private static final String NO_DEVICE = "85983243";
    private static final String BAD_PARAMETER = "83886081";
    private static final String PIN_WRONG = "5";

    private SessionHandlers() {
    }

    static void register(Map<String, MiddlewareServer.Handler> m) {
        m.put("Authenticate", SessionHandlers::authenticate);
        m.put("GetCustomizeConfig", SessionHandlers::getCustomizeConfig);
        m.put("SwitchProfile", SessionHandlers::switchProfile);
        m.put("QueryProfile", SessionHandlers::queryProfile);
        m.put("AddProfile", SessionHandlers::addProfile);
        m.put("ModifyProfile", SessionHandlers::modifyProfile);
        m.put("DelProfile", SessionHandlers::delProfile);
        m.put("SetDefaultProfile", SessionHandlers::setDefaultProfile);
        m.put("CheckPassword", SessionHandlers::checkPassword);
        m.put("ResetPassword", SessionHandlers::resetPassword);
        m.put("GetDeviceList", SessionHandlers::getDeviceList);
        m.put("ReplaceDevice", SessionHandlers::replaceDevice);
        m.put("ModifyDeviceName", SessionHandlers::modifyDeviceName);
        m.put("Logout", SessionHandlers::logout);
        m.put("HeartBit", SessionHandlers::heartBit);
        m.put("SubmitDeviceInfo", SessionHandlers::submitDeviceInfo);
    }

    /** GET EDS login: opens an anonymous session with a fresh token and names this server as EPG. */
    static void login(MiddlewareServer srv, HttpExchange ex) throws Exception {
        MiddlewareServer.Sess s = new MiddlewareServer.Sess();
        s.token = MiddlewareServer.random(8);
        s.loginUser = MiddlewareServer.query(ex).get("UserId");
        s.address = ex.getRemoteAddress().getAddress().getHostAddress();
        srv.issueCookie(s, ex);
        ObjectNode out = obj().put("epgurl", srv.base).put("enctytoken", s.token).put("encryptiontype", "0002")
                .put("platformcode", "0").put("upgAddr4OTT", srv.base);
        MiddlewareServer.reply(ex, 200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(out));
    }

    /** Checks user and authenticator (3DES of the login token under the MD5 password), binds profile and device. */
    static ObjectNode authenticate(Call c) throws Exception {
        Store st = c.store;
        MiddlewareServer.Sess s = c.sess;
        Store.Sub sub;
        ObjectNode profile = null;
        if ("3".equals(c.s("loginType"))) {
            sub = st.guest;
        } else {
            String user = c.s("userID", "");
            String key = null;
            sub = st.subs.get(user);
            if (sub != null) {
                key = sub.pwdHash;
            } else if ("1".equals(c.s("loginType"))) {
                for (Store.Sub x : st.subs.values()) {
                    for (ObjectNode p : x.profiles.values()) {
                        if (user.equals(p.path("loginName").asText())) {
                            sub = x;
                            profile = p;
                            key = p.path("pin").asText();
                        }
                    }
                }
            }
            if (sub == null) {
                return Call.err(NO_USER, "The user does not exist");
            }
            if (!authenticatorValid(c.s("authenticator"), key, s.token, user)) {
                return Call.err(WRONG_PASSWORD, "Wrong user name or password");
            }
            if ("suspended".equals(sub.status)) {
                return Call.err(SUSPENDED, "The account is suspended for unpaid bills");
            }
        }
        s.sub = sub;
        String deviceId = c.s("physicalDeviceID", "unknown-device");
        ObjectNode device = sub.devices.get(deviceId);
        if (device == null) {
            if (sub.devices.size() >= sub.maxDevices) {
                ObjectNode out = Call.err(DEVICE_LIMIT, "The maximum number of devices is reached");
                out.set("deviceList", devices(c, sub));
                return out;
            }
            device = obj().put("deviceId", deviceId).put("deviceName", "")
                    .put("terminalType", c.s("terminalType", "AndroidPhone"));
            sub.devices.put(deviceId, device);
        }
        if (profile == null) {
            profile = sub.profiles.getOrDefault(sub.defaultProfile, sub.superProfile());
        }
        s.deviceId = deviceId;
        s.profileId = id(profile);
        s.authed = true;
        c.srv.issueCookie(s, c.ex);
        ObjectNode out = Call.ok().put("sessionID", MiddlewareServer.random(8)).put("profileID", s.profileId)
                .put("defaultProfileID", sub.defaultProfile).put("deviceID", deviceId)
                .put("deviceName", device.path("deviceName").asText()).put("loginOccasion", "0").put("areaID", "1")
                .put("userToken", MiddlewareServer.random(8)).put("userGroup", "1")
                .put("timeZone", TimeZone.getDefault().getID()).put("subnetID", "1").put("subscriberID", sub.id)
                .put("templateName", "default");
        out.set("profileList", profiles(st, sub));
        return out;
    }

    /** Decrypts the authenticator; valid when it carries this session's token and the user id. */
    static boolean authenticatorValid(String hex, String key, String token, String user) {
        if (hex == null || key == null || key.isEmpty() || token == null || hex.length() % 2 != 0) {
            return false;
        }
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(), 24), "DESede"));
            String[] parts = new String(cipher.doFinal(data)).split("\\$");
            return parts.length >= 3 && token.equals(parts[1]) && user.equals(parts[2]);
        } catch (Exception e) {
            return false;
        }
    }

    static ObjectNode profileView(Store st, Store.Sub sub, ObjectNode p) {
        ObjectNode o = p.deepCopy();
        o.remove("pin");
        o.remove("purchasePin");
        o.put("isDefault", id(p).equals(sub.defaultProfile) ? "1" : "0");
        o.put("ratingName", ratingName(st, p.path("ratingId").asText()));
        return o;
    }

    static ArrayNode profiles(Store st, Store.Sub sub) {
        ArrayNode a = arr();
        for (ObjectNode p : sub.profiles.values()) {
            a.add(profileView(st, sub, p));
        }
        return a;
    }

    private static String ratingName(Store st, String ratingId) {
        for (JsonNode r : st.data.get("ratings")) {
            if (r.path("ID").asText().equals(ratingId)) {
                return r.path("name").asText();
            }
        }
        return "";
    }

    /** Customize config: "0" extension keys, ratings and currency; "2" languages and ISO codes. */
    static ObjectNode getCustomizeConfig(Call c) {
        JsonNode d = c.store.data;
        ObjectNode out = Call.ok();
        java.util.List<String> types = Store.csv(c.s("queryType", "0,2"));
        if (types.contains("0")) {
            ArrayNode ext = arr();
            d.get("customize").fields().forEachRemaining(e ->
                    ext.add(obj().put("key", e.getKey()).put("value", e.getValue().asText())));
            out.putArray("extensionInfo").add(obj().set("extensionInfo", ext));
            out.set("ratingList", d.get("ratings"));
            out.put("currencyAlphCode", d.path("currency").asText());
        }
        if (types.contains("2")) {
            out.set("languageList", d.get("languages"));
            out.set("ISOCodeList", d.get("isoCodes"));
        }
        return out;
    }

    /** Makes the profile current after its PIN, and sets or clears it as default. */
    static ObjectNode switchProfile(Call c) {
        Store.Sub sub = c.sub();
        ObjectNode p = sub.profiles.get(c.s("id", ""));
        if (p == null) {
            return Call.err(BAD_PARAMETER, "No such profile");
        }
        String pin = p.path("pin").asText();
        if (!pin.isEmpty() && !pin.equals(c.s("password", ""))) {
            return Call.err(PIN_WRONG, "Wrong PIN");
        }
        if ("1".equals(c.s("asDefaultProfile"))) {
            sub.defaultProfile = id(p);
        } else if ("0".equals(c.s("asDefaultProfile")) && id(p).equals(sub.defaultProfile)) {
            sub.defaultProfile = "";
        }
        if (c.s("lang") != null) {
            p.put("lang", c.i("lang", p.path("lang").asInt()));
        }
        c.sess.profileId = id(p);
        return Call.ok().put("defaultProfileID", sub.defaultProfile).put("userToken", MiddlewareServer.random(8));
    }

    static ObjectNode queryProfile(Call c) {
        ObjectNode out = Call.ok();
        out.set("list", profiles(c.store, c.sub()));
        return out;
    }

    static ObjectNode addProfile(Call c) {
        Store.Sub sub = c.sub();
        if (sub.profiles.size() >= c.store.settings.get("maxProfiles").asInt()) {
            return Call.err("-1", "No more profiles can be added");
        }
        String name = c.s("name", "");
        if (name.isEmpty()) {
            return Call.err(BAD_PARAMETER, "A profile needs a name");
        }
        String loginName = c.s("loginName", "");
        if (!loginName.isEmpty() && loginNameTaken(c.store, loginName, null)) {
            return Call.err("-1", "The login name is already used");
        }
        String id = c.s("identityid", "");
        if (id.isEmpty() || sub.profiles.containsKey(id)) {
            id = sub.id + "-p" + (c.store.seq++);
        }
        ObjectNode p = obj().put("ID", id).put("name", name).put("loginName", loginName)
                .put("avatar", c.s("logourl", "avatar0")).put("lang", c.i("lang", 2)).put("profileType", 1)
                .put("quota", c.s("quota", "0")).put("ratingId", c.s("levels", "12"))
                .put("pin", c.s("password", "")).put("purchasePin", c.s("password", ""));
        sub.profiles.put(id, p);
        return Call.ok();
    }

    private static boolean loginNameTaken(Store st, String loginName, String exceptId) {
        for (Store.Sub x : st.subs.values()) {
            for (ObjectNode p : x.profiles.values()) {
                if (loginName.equals(p.path("loginName").asText()) && !id(p).equals(exceptId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Updates the fields present in the request. */
    static ObjectNode modifyProfile(Call c) {
        Store.Sub sub = c.sub();
        ObjectNode p = sub.profiles.get(c.s("ID", c.sess.profileId));
        if (p == null) {
            return Call.err(BAD_PARAMETER, "No such profile");
        }
        String loginName = c.s("loginName");
        if (loginName != null && !loginName.isEmpty() && loginNameTaken(c.store, loginName, id(p))) {
            return Call.err("-1", "The login name is already used");
        }
        String[][] fields = {{"name", "name"}, {"loginName", "loginName"}, {"avatar", "avatar"},
                {"password", "pin"}, {"ratingID", "ratingId"}, {"quota", "quota"}};
        for (String[] f : fields) {
            String v = c.s(f[0]);
            if (v != null && !v.isEmpty()) {
                p.put(f[1], v);
            }
        }
        if (c.s("lang") != null) {
            p.put("lang", c.i("lang", p.path("lang").asInt()));
        }
        if ("1".equals(c.s("asDefaultProfile"))) {
            sub.defaultProfile = id(p);
        } else if ("0".equals(c.s("asDefaultProfile")) && id(p).equals(sub.defaultProfile)) {
            sub.defaultProfile = "";
        }
        return Call.ok().put("updatePeriod", 0).put("updateTimes", 0).put("remainDays", 0);
    }

    static ObjectNode delProfile(Call c) {
        Store.Sub sub = c.sub();
        ObjectNode p = sub.profiles.get(c.s("id", ""));
        if (p == null) {
            return Call.err(BAD_PARAMETER, "No such profile");
        }
        if (p.path("profileType").asInt() == 0 || id(p).equals(c.sess.profileId)) {
            return Call.err("-1", "The administrator or current profile can't be deleted");
        }
        sub.profiles.remove(id(p));
        if (id(p).equals(sub.defaultProfile)) {
            sub.defaultProfile = "";
        }
        return Call.ok();
    }

    static ObjectNode setDefaultProfile(Call c) {
        Store.Sub sub = c.sub();
        if (!sub.devices.containsKey(c.s("deviceId", ""))) {
            return Call.err(NO_DEVICE, "The device does not exist");
        }
        String id = c.s("userIdentityId", "");
        if (!sub.profiles.containsKey(id)) {
            return Call.err(BAD_PARAMETER, "No such profile");
        }
        sub.defaultProfile = id;
        return Call.ok();
    }

    /** Type 0 the current profile's PIN, 1 its purchase PIN, 3 the administrator's (parental) PIN. */
    static ObjectNode checkPassword(Call c) {
        String type = c.s("type", "0");
        ObjectNode p = "3".equals(type) ? c.sub().superProfile() : c.profile();
        String stored = p.path("1".equals(type) ? "purchasePin" : "pin").asText();
        boolean right = stored.equals(c.s("password", ""));
        return right ? Call.ok().put("errorCode", "0")
                : Call.err("1", "Wrong password").put("errorCode", "1");
    }

    /** Sets a profile's purchase PIN (type 1) or profile PIN (other types). */
    static ObjectNode resetPassword(Call c) {
        ObjectNode p = c.sub().profiles.get(c.s("userId", c.sess.profileId));
        String pwd = c.s("resetpwd", "");
        if (p == null || pwd.isEmpty()) {
            return Call.err(BAD_PARAMETER, "Parameter error");
        }
        p.put("1".equals(c.s("type", "1")) ? "purchasePin" : "pin", pwd);
        return Call.ok();
    }

    private static ArrayNode devices(Call c, Store.Sub sub) {
        ArrayNode a = arr();
        for (ObjectNode d : sub.devices.values()) {
            boolean online = false;
            for (MiddlewareServer.Sess s : c.srv.sessions.values()) {
                online |= s.authed && s.sub == sub && d.get("deviceId").asText().equals(s.deviceId);
            }
            a.add(d.deepCopy().put("isOnline", online ? 1 : 0));
        }
        return a;
    }

    private static Store.Sub account(Call c) {
        String user = c.s("userId", c.sess.loginUser);
        Store.Sub sub = c.sess.sub != null ? c.sess.sub : c.store.subs.get(user);
        return sub != null && (user == null || user.equals(sub.id)) ? sub : null;
    }

    static ObjectNode getDeviceList(Call c) {
        Store.Sub sub = account(c);
        if (sub == null) {
            return Call.err(NO_USER, "The user does not exist");
        }
        ObjectNode out = Call.ok();
        out.set("deviceList", devices(c, sub));
        return out;
    }

    /** Drops the old device (its sessions end with -3) and binds this one. */
    static ObjectNode replaceDevice(Call c) {
        Store.Sub sub = account(c);
        String org = c.s("orgDeviceId", "");
        String dest = c.s("destDeviceId", "");
        if (sub == null || dest.isEmpty()) {
            return Call.err(BAD_PARAMETER, "Parameter error");
        }
        ObjectNode old = sub.devices.remove(org);
        if (old == null) {
            return Call.err(NO_DEVICE, "The device does not exist");
        }
        for (MiddlewareServer.Sess s : c.srv.sessions.values()) {
            if (s.sub == sub && org.equals(s.deviceId)) {
                c.srv.sessions.remove(s.id);
                c.srv.kicked.add(s.id);
            }
        }
        sub.devices.put(dest, obj().put("deviceId", dest).put("deviceName", "")
                .put("terminalType", old.path("terminalType").asText("AndroidPhone")));
        return Call.ok();
    }

    static ObjectNode modifyDeviceName(Call c) {
        ObjectNode d = c.sub().devices.get(c.s("deviceId", c.sess.deviceId));
        String name = c.s("deviceName", "");
        if (d == null) {
            return Call.err(NO_DEVICE, "The device does not exist");
        }
        if (name.isEmpty()) {
            return Call.err(BAD_PARAMETER, "A device needs a name");
        }
        d.put("deviceName", name);
        return Call.ok();
    }

    static ObjectNode logout(Call c) {
        c.srv.sessions.remove(c.sess.id);
        return Call.ok();
    }

    /** Versions of the subscriber's personal data kinds; the app reloads a list when its version moves. */
    static ObjectNode heartBit(Call c) {
        Store.Sub sub = c.sub();
        ObjectNode out = Call.ok().put("nextCallInterval", c.store.settings.get("heartbeatSeconds").asInt())
                .put("userValid", "1");
        ArrayNode list = out.putArray("personalDataVersionList");
        for (String kind : Store.KINDS) {
            list.add(obj().put("key", kind).put("value", String.valueOf(sub.versions.getOrDefault(kind, 0))));
        }
        return out;
    }

    static ObjectNode submitDeviceInfo(Call c) {
        ObjectNode d = c.sub().devices.get(c.sess.deviceId);
        if (d == null || c.s("deviceToken", "").isEmpty()) {
            return Call.err(BAD_PARAMETER, "Parameter error");
        }
        d.put("pushToken", c.s("deviceToken"));
        return Call.ok();
    }
}

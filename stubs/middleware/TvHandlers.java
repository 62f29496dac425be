// Live TV of the replacement middleware server: channels, schedules, play rights, locks, reminders, recordings.
package middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static middleware.Store.arr;
import static middleware.Store.id;
import static middleware.Store.now;
import static middleware.Store.obj;

final class TvHandlers {
    private static final long DAY = 86400000L;

    private TvHandlers() {
    }

    static void register(Map<String, MiddlewareServer.Handler> m) {
        m.put("QueryChannelCategory", TvHandlers::queryChannelCategory);
        m.put("QuerySchedule", TvHandlers::querySchedule);
        m.put("GetSchedule", TvHandlers::getSchedule);
        m.put("QueryProgram", TvHandlers::queryProgram);
        m.put("GetProgramDetail", TvHandlers::getProgramDetail);
        m.put("PlayRecord", TvHandlers::playRecord);
        m.put("CheckChannel", TvHandlers::checkChannel);
        m.put("CheckTVOD", TvHandlers::checkTVOD);
        m.put("CheckPVR", TvHandlers::checkPVR);
        m.put("LockManagement", TvHandlers::lockManagement);
        m.put("QueryLockedChannel", TvHandlers::queryLockedChannel);
        m.put("ReminderManagement", TvHandlers::reminderManagement);
        m.put("QueryReminder", TvHandlers::queryReminder);
        m.put("AddPVR", TvHandlers::addPVR);
        m.put("UpdatePVR", TvHandlers::updatePVR);
        m.put("DeletePVR", TvHandlers::deletePVR);
        m.put("PeriodPVRMgmt", TvHandlers::periodPVRMgmt);
        m.put("DeleteSeriesRecording", TvHandlers::deleteSeriesRecording);
        m.put("QueryRecording", TvHandlers::queryRecording);
        m.put("QuerySubRecording", TvHandlers::querySubRecording);
        m.put("QueryPVRSpace", TvHandlers::queryPVRSpace);
    }

    static ObjectNode queryChannelCategory(Call c) {
        ObjectNode out = Call.ok();
        ArrayNode list = out.putArray("list");
        for (JsonNode cat : c.store.data.get("channelCategories")) {
            list.add(obj().put("ID", id(cat)).put("name", cat.path("name").asText()).put("hasChildren", 0)
                    .put("pictureAD", c.store.pic(id(cat))));
        }
        return out;
    }

    /** Channels (all, by category, favourite "3", subscribed "4", or by ids) with the programmes of the day. */
    static ObjectNode querySchedule(Call c) {
        Store st = c.store;
        Store.Sub sub = c.sub();
        String type = c.s("type", "0");
        String cat = c.s("categoryId", "");
        List<String> ids = Store.csv(c.s("channelIds"));
        long from = Store.dayStart(c.s("date"));
        List<ObjectNode> chans = new ArrayList<>();
        for (ObjectNode ch : st.channels.values()) {
            boolean keep = (ids.isEmpty() || ids.contains(id(ch)))
                    && (cat.isEmpty() || Store.has(ch.path("categories"), cat))
                    && (!"3".equals(type) || "CHANNEL".equals(sub.favorites.get(id(ch))))
                    && (!"4".equals(type) || st.entitled(sub, ch.path("products"), List.of(id(ch))));
            if (keep) {
                chans.add(ch);
            }
        }
        chans.sort(Comparator.comparing(ch -> ch.path("number").asInt()));
        ObjectNode out = Call.ok().put("total", chans.size());
        ArrayNode list = out.putArray("list");
        for (ObjectNode ch : Store.page(chans, c.i("count", -1), c.i("offset", 0))) {
            list.add(st.channel(ch, sub, from, from + DAY));
        }
        return out;
    }

    static ObjectNode getSchedule(Call c) {
        ObjectNode ch = c.store.channels.get(c.s("id", ""));
        if (ch == null) {
            return Call.err("-1", "No such channel");
        }
        long from = Store.dayStart(c.s("date"));
        ObjectNode out = Call.ok();
        out.set("schedule", c.store.channel(ch, c.sub(), from, from + DAY));
        return out;
    }

    /** Programmes of a channel overlapping a UTC window. */
    static ObjectNode queryProgram(Call c) {
        String ch = c.s("channelId", "");
        if (!c.store.channels.containsKey(ch)) {
            return Call.err("-1", "No such channel");
        }
        long from = c.s("beginTime") == null ? now() - DAY : Store.parseUtc(c.s("beginTime"));
        long to = c.s("endTime") == null ? now() + DAY : Store.parseUtc(c.s("endTime"));
        List<ObjectNode> all = c.store.programsBetween(ch, from, to);
        ObjectNode out = Call.ok().put("total", all.size());
        ArrayNode list = out.putArray("list");
        for (ObjectNode p : Store.page(all, c.i("count", -1), c.i("offset", 0))) {
            list.add(c.store.program(p, c.sub()));
        }
        return out;
    }

    static ObjectNode getProgramDetail(Call c) {
        ObjectNode p = c.store.programs.get(c.s("programId", ""));
        if (p == null) {
            return Call.err("-1", "No such programme");
        }
        ObjectNode ch = c.store.channels.get(p.get("_ch").asText());
        ObjectNode out = Call.ok();
        out.set("program", c.store.program(p, c.sub()));
        out.set("channel", obj().put("ID", id(ch)).put("name", ch.path("name").asText()));
        return out;
    }

    /**
     * Viewing record: the device keeps what it watches (a channel number, or a programme for catch-up).
     * Types 0, 2 and 4 start a viewing, 1 and 5 end one; a switch (3) counts once the new channel's
     * start arrives. Starts and ends of two viewings may arrive in either order.
     */
    static ObjectNode playRecord(Call c) {
        ObjectNode d = c.sub().devices.get(c.sess.deviceId);
        String type = c.s("recordtype", "0");
        String channel = c.s("channel");
        if (d == null || channel == null) {
            return Call.ok();
        }
        if ("0".equals(type) || "2".equals(type) || "4".equals(type)) {
            d.put("watching", channel);
        } else if (("1".equals(type) || "5".equals(type)) && channel.equals(d.path("watching").asText())) {
            d.remove("watching");
        }
        return Call.ok();
    }

    static ObjectNode checkChannel(Call c) {
        ObjectNode ch = c.store.channels.get(c.s("channelId", ""));
        if (ch == null) {
            ch = c.store.channelByMedia(c.s("mediaId", ""));
        }
        if (ch == null) {
            return Call.err("-1", "No such channel");
        }
        return VodHandlers.check(c, VodHandlers.channelTarget(c.store, c.sub(), ch));
    }

    /** Catch-up of a finished programme, or time-shift of the running one on a channel that allows it. */
    static ObjectNode checkTVOD(Call c) {
        Store st = c.store;
        ObjectNode p = st.programs.get(c.s("programId", ""));
        if (p == null) {
            return Call.err("-1", "No such programme");
        }
        ObjectNode ch = st.channels.get(p.get("_ch").asText());
        boolean running = p.get("_s").asLong() <= now() && now() < p.get("_e").asLong() && ch.path("pltv").asInt() > 0;
        if (!st.catchUp(p) && !running) {
            return Call.err("-1", "Catch-up is not available for this programme");
        }
        ObjectNode out = VodHandlers.check(c, VodHandlers.programTarget(st, c.sub(), p));
        ObjectNode b = VodHandlers.bookmark(c.sub(), id(p));
        if (b != null) {
            out.set("bookmark", b);
        }
        return out;
    }

    static ObjectNode checkPVR(Call c) {
        Store st = c.store;
        ObjectNode r = recording(st, c.sub(), c.s("pvrId", ""));
        if (r == null) {
            return Call.err("-1", "No such recording");
        }
        if (r.get("_s").asLong() > now()) {
            return Call.err("-1", "The recording has not started");
        }
        VodHandlers.Target t = VodHandlers.channelTarget(st, c.sub(), st.channels.get(r.get("channelId").asText()));
        t.id = id(r);
        t.playId = "pvr" + id(r);
        ObjectNode out = VodHandlers.check(c, t);
        ObjectNode b = VodHandlers.bookmark(c.sub(), id(r));
        if (b != null) {
            out.set("bookmark", b);
        }
        return out;
    }

    /** Adds, removes or clears locked channels of the subscriber. */
    static ObjectNode lockManagement(Call c) {
        Store.Sub sub = c.sub();
        String action = c.s("action", "");
        List<String> ids = Store.csv(c.s("contentid"));
        if ("CLEAR".equals(action)) {
            sub.locks.clear();
        } else if ("ADD".equals(action) || "DELETE".equals(action)) {
            for (String id : ids) {
                if (!c.store.channels.containsKey(id)) {
                    return Call.err("-1", "No such channel").put("errorCode", "-1");
                }
            }
            if ("ADD".equals(action)) {
                sub.locks.addAll(ids);
            } else {
                sub.locks.removeAll(ids);
            }
        } else {
            return Call.err("-1", "Unknown action").put("errorCode", "-1");
        }
        sub.bump("LOCK");
        sub.bump("CHANNEL");
        return Call.ok().put("errorCode", "0");
    }

    static ObjectNode queryLockedChannel(Call c) {
        ObjectNode out = Call.ok();
        ArrayNode list = out.putArray("list");
        for (String id : c.sub().locks) {
            ObjectNode ch = c.store.channels.get(id);
            list.add(obj().put("ID", id).put("name", ch.path("name").asText())
                    .put("number", ch.path("number").asText()).put("picture", c.store.pic(id))
                    .put("definition", ch.path("definition").asInt()));
        }
        return out;
    }

    /** ADD a reminder for a programme that has not started, or DELETE one. */
    static ObjectNode reminderManagement(Call c) {
        Store st = c.store;
        Store.Sub sub = c.sub();
        String action = c.s("action", "");
        JsonNode items = c.n("reminderContents");
        for (JsonNode it : items == null ? arr() : items) {
            String pid = Call.find(it, "contentId") == null ? "" : Call.find(it, "contentId").asText();
            ObjectNode p = st.programs.get(pid);
            if ("ADD".equals(action)) {
                if (p == null || p.get("_s").asLong() <= now()) {
                    return Call.err("-1", "Reminders are only for programmes to come");
                }
                JsonNode at = Call.find(it, "reminderTime");
                // The app's reminder times are yyyyMMddHHmmss in the device's zone.
                long when = at != null && at.asText().matches("\\d{14}")
                        ? Store.MINUTE.parse(at.asText().substring(0, 12), Instant::from).toEpochMilli()
                        : p.get("_s").asLong() - st.settings.get("reminderLeadSeconds").asLong() * 1000;
                sub.reminders.put(pid, when);
            } else if ("DELETE".equals(action)) {
                sub.reminders.remove(pid);
            } else {
                return Call.err("-1", "Unknown action");
            }
        }
        sub.bump("REMINDER");
        return Call.ok();
    }

    /** Reminders of programmes still to come, by start time. */
    static ObjectNode queryReminder(Call c) {
        Store st = c.store;
        Store.Sub sub = c.sub();
        sub.reminders.keySet().removeIf(pid -> st.programs.get(pid).get("_s").asLong() <= now());
        List<ObjectNode> all = new ArrayList<>();
        for (Map.Entry<String, Long> e : sub.reminders.entrySet()) {
            ObjectNode p = st.programs.get(e.getKey());
            ObjectNode ch = st.channels.get(p.get("_ch").asText());
            all.add(obj().put("ID", id(p)).put("name", p.get("name").asText()).put("channelId", id(ch))
                    .put("channelName", ch.path("name").asText()).put("beginTime", p.get("_s").asText())
                    .put("endTime", p.get("_e").asText()).put("reminderTime", String.valueOf(e.getValue())));
        }
        all.sort(Comparator.comparing(r -> Long.parseLong(r.get("beginTime").asText())));
        ObjectNode out = Call.ok().put("total", all.size());
        out.set("list", Store.array(Store.page(all, c.i("count", -1), c.i("offset", 0))));
        return out;
    }

    // ---- recordings

    static int status(long s, long e) {
        long now = now();
        return now < s ? -1 : now < e ? 1 : 0;
    }

    /** Episodes of a series recording: programmes of its series on its channel from its creation on. */
    static List<ObjectNode> episodes(Store st, ObjectNode series) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode p : st.schedule.get(series.get("channelId").asText())) {
            String rid = id(series) + "." + id(p);
            if (p.get("seriesID").asText().equals(series.get("seriesID").asText())
                    && p.get("_e").asLong() > series.get("_created").asLong()
                    && !Store.has(series.get("_deleted"), rid)) {
                list.add(obj().put("ID", rid).put("name", p.get("name").asText()).put("type", 3)
                        .put("_s", p.get("_s").asLong()).put("_e", p.get("_e").asLong())
                        .put("channelId", series.get("channelId").asText()).put("mediaId", series.get("mediaId").asText())
                        .put("programId", id(p)));
            }
        }
        return list;
    }

    /** A single recording or an episode of a series recording, by id. */
    static ObjectNode recording(Store st, Store.Sub sub, String id) {
        if (sub.recordings.containsKey(id)) {
            return sub.recordings.get(id);
        }
        int dot = id.indexOf('.');
        ObjectNode series = dot < 0 ? null : sub.recordings.get(id.substring(0, dot));
        if (series != null) {
            for (ObjectNode e : episodes(st, series)) {
                if (id(e).equals(id)) {
                    return e;
                }
            }
        }
        return null;
    }

    /** vpenode.Recording of a single recording or episode. */
    static ObjectNode view(Store st, ObjectNode r) {
        long s = r.get("_s").asLong();
        long e = r.get("_e").asLong();
        int status = status(s, e);
        String pid = r.path("programId").asText();
        return obj().put("ID", id(r)).put("name", r.get("name").asText()).put("type", 3).put("status", status)
                .put("progress", status == 1 ? (int) ((now() - s) * 100 / (e - s)) : status == 0 ? 100 : 0)
                .put("beginTime", String.valueOf(s)).put("endTime", String.valueOf(e))
                .put("channelId", r.get("channelId").asText()).put("mediaId", r.get("mediaId").asText())
                .put("programId", pid).put("picture", st.pic(pid.isEmpty() ? r.get("channelId").asText() : pid));
    }

    static ObjectNode addPVR(Call c) {
        Store st = c.store;
        Store.Sub sub = c.sub();
        ObjectNode ch = st.channelByMedia(c.s("mediaId", ""));
        if (ch == null) {
            return Call.err("-1", "No such channel");
        }
        if (!st.entitled(sub, ch.path("products"), List.of(id(ch)))) {
            return Call.err("-1", "The channel is not subscribed");
        }
        String pid = c.s("programId", "-1");
        ObjectNode rec = obj().put("type", 3).put("channelId", id(ch)).put("mediaId", "m" + id(ch));
        if (!"-1".equals(pid)) {
            ObjectNode p = st.programs.get(pid);
            if (p == null || !id(ch).equals(p.get("_ch").asText())) {
                return Call.err("-1", "No such programme");
            }
            for (ObjectNode r : sub.recordings.values()) {
                if (pid.equals(r.path("programId").asText())) {
                    return Call.ok().put("pvrId", id(r));
                }
            }
            rec.put("name", p.get("name").asText()).put("programId", pid)
                    .put("_s", p.get("_s").asLong()).put("_e", p.get("_e").asLong());
        } else {
            if (c.s("beginTime") == null || c.s("endTime") == null) {
                return Call.err("-1", "A time-based recording needs begin and end times");
            }
            long s = Store.parseUtc(c.s("beginTime"));
            rec.put("name", ch.path("name").asText() + " " + Store.LOCAL.format(Instant.ofEpochMilli(s)))
                    .put("programId", "").put("_s", s).put("_e", Store.parseUtc(c.s("endTime")));
        }
        if (rec.get("_e").asLong() <= now()) {
            return Call.err("-1", "The programme is already over");
        }
        String id = "pvr" + (st.seq++);
        sub.recordings.put(id, rec.put("ID", id));
        sub.bump("NPVR");
        return Call.ok().put("pvrId", id);
    }

    /** Stops a running recording at the given UTC time. */
    static ObjectNode updatePVR(Call c) {
        ObjectNode r = recording(c.store, c.sub(), c.s("pvrId", ""));
        if (r == null || !c.sub().recordings.containsKey(id(r))) {
            return Call.err("-1", "No such recording");
        }
        long end = c.s("endTime") == null ? now() : Store.parseUtc(c.s("endTime"));
        r.put("_e", Math.max(r.get("_s").asLong(), Math.min(r.get("_e").asLong(), end)));
        c.sub().bump("NPVR");
        return Call.ok();
    }

    static ObjectNode deletePVR(Call c) {
        Store.Sub sub = c.sub();
        for (String id : Store.csv(c.s("pvrId"))) {
            ObjectNode r = recording(c.store, sub, id);
            if (r == null) {
                return Call.err("-1", "No such recording");
            }
            if (sub.recordings.remove(id) == null) {
                ((ArrayNode) sub.recordings.get(id.substring(0, id.indexOf('.'))).get("_deleted")).add(id);
            }
        }
        sub.bump("NPVR");
        return Call.ok();
    }

    /** ADD a series recording of a channel's series (a programme's seriesID). */
    static ObjectNode periodPVRMgmt(Call c) {
        Store st = c.store;
        Store.Sub sub = c.sub();
        JsonNode task = c.n("task");
        if (!"ADD".equals(c.s("action", "ADD")) || task == null) {
            return Call.err("-1", "Only ADD of a task is supported");
        }
        ObjectNode ch = st.channelByMedia(Call.find(task, "mediaId") == null ? "" : Call.find(task, "mediaId").asText());
        String series = Call.find(task, "seriesID") == null ? "" : Call.find(task, "seriesID").asText();
        ObjectNode first = null;
        for (ObjectNode p : ch == null ? List.<ObjectNode>of() : st.schedule.get(id(ch))) {
            if (!series.isEmpty() && series.equals(p.get("seriesID").asText())) {
                first = first == null ? p : first;
            }
        }
        if (first == null) {
            return Call.err("-1", "No such series on this channel");
        }
        if (!st.entitled(sub, ch.path("products"), List.of(id(ch)))) {
            return Call.err("-1", "The channel is not subscribed");
        }
        for (ObjectNode r : sub.recordings.values()) {
            if (series.equals(r.path("seriesID").asText()) && id(ch).equals(r.path("channelId").asText())) {
                return Call.ok().put("periodPVRTaskId", id(r));
            }
        }
        String id = "spvr" + (st.seq++);
        ObjectNode rec = obj().put("ID", id).put("name", first.get("name").asText()).put("type", 2)
                .put("channelId", id(ch)).put("mediaId", "m" + id(ch)).put("seriesID", series).put("_created", now());
        rec.putArray("_deleted");
        sub.recordings.put(id, rec);
        sub.bump("NPVR");
        ObjectNode out = Call.ok().put("periodPVRTaskId", id).put("requiredSpace", 0);
        ArrayNode ok = out.putArray("successTask");
        episodes(st, rec).forEach(e -> ok.add(id(e)));
        return out;
    }

    static ObjectNode deleteSeriesRecording(Call c) {
        ObjectNode r = c.sub().recordings.get(c.s("periodPVRId", ""));
        if (r == null || r.path("type").asInt() == 3) {
            return Call.err("-1", "No such series recording");
        }
        c.sub().recordings.remove(id(r));
        c.sub().bump("NPVR");
        return Call.ok();
    }

    /** Single and series recordings with a status in the requested list ("0,2" recorded, "-1,1" to come). */
    static ObjectNode queryRecording(Call c) {
        Store st = c.store;
        List<String> wanted = Store.csv(c.s("status"));
        List<ObjectNode> all = new ArrayList<>();
        for (ObjectNode r : c.sub().recordings.values()) {
            if (r.path("type").asInt() == 3) {
                ObjectNode v = view(st, r);
                if (wanted.isEmpty() || wanted.contains(v.get("status").asText())) {
                    all.add(v);
                }
                continue;
            }
            List<ObjectNode> eps = new ArrayList<>();
            for (ObjectNode e : episodes(st, r)) {
                ObjectNode v = view(st, e);
                if (wanted.isEmpty() || wanted.contains(v.get("status").asText())) {
                    eps.add(v);
                }
            }
            if (!eps.isEmpty()) {
                ObjectNode first = eps.get(0);
                all.add(first.deepCopy().put("ID", id(r)).put("name", r.get("name").asText()).put("type", 2)
                        .put("programId", "").put("endTime", eps.get(eps.size() - 1).get("endTime").asText()));
            }
        }
        ObjectNode out = Call.ok().put("total", all.size()).put("usedSpace", String.valueOf(usedMinutes(st, c.sub())))
                .put("totalSpace", st.settings.get("pvrSpaceMinutes").asText());
        out.set("list", Store.array(Store.page(all, c.i("count", -1), c.i("offset", 0))));
        return out;
    }

    static ObjectNode querySubRecording(Call c) {
        Store st = c.store;
        ObjectNode series = c.sub().recordings.get(c.s("periodPVRId", ""));
        if (series == null || series.path("type").asInt() == 3) {
            return Call.err("-1", "No such series recording");
        }
        List<String> wanted = Store.csv(c.s("status"));
        List<ObjectNode> all = new ArrayList<>();
        for (ObjectNode e : episodes(st, series)) {
            ObjectNode v = view(st, e);
            if (wanted.isEmpty() || wanted.contains(v.get("status").asText())) {
                all.add(v);
            }
        }
        ObjectNode out = Call.ok().put("total", all.size());
        out.set("list", Store.array(Store.page(all, c.i("count", -1), c.i("offset", 0))));
        return out;
    }

    private static long usedMinutes(Store st, Store.Sub sub) {
        long ms = 0;
        List<ObjectNode> recs = new ArrayList<>();
        for (ObjectNode r : sub.recordings.values()) {
            if (r.path("type").asInt() == 3) {
                recs.add(r);
            } else {
                recs.addAll(episodes(st, r));
            }
        }
        for (ObjectNode r : recs) {
            ms += Math.max(0, Math.min(now(), r.get("_e").asLong()) - r.get("_s").asLong());
        }
        return ms / 60000;
    }

    /** Type 0 the total space, 1 the used space, in minutes. */
    static ObjectNode queryPVRSpace(Call c) {
        String space = c.i("type", 0) == 1 ? String.valueOf(usedMinutes(c.store, c.sub()))
                : c.store.settings.get("pvrSpaceMinutes").asText();
        return Call.ok().put("space", space);
    }
}

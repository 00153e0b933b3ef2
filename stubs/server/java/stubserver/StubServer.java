/*
 * Stand-in for the app's own back end, which is not part of this project: a small in-process HTTP server
 * answering the paths the app calls, from an in-memory store seeded from data.json beside it and changed
 * as the calls ask. Used by the tests and the start command.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** A path's answer to the request's parameters: the whole reply object. */
    interface Route {
        Object answer(Map<String, String> p) throws Exception;
    }

    public final JSONObject store;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            store = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        routes.put("/index.php/Api/qualitytest/index", this::quality);
        routes.put("/index.php/Api/Danger/getlist.html", this::dangerList);
        routes.put("/index.php/Api/Danger/reminddanger.html", this::dangerRemind);
        routes.put("/index.php/Api/Danger/detail.html", this::dangerDetail);
        routes.put("/index.php/Api/Danger/sendsave.html", this::dangerAssign);
        routes.put("/index.php/Api/Danger/changeordo.html", this::dangerHandle);
        routes.put("/index.php/Api/Danger/changeaccept.html", this::dangerAccept);
        routes.put("/index.php/Api/Danger/canceldanger.html", this::dangerCancel);
        routes.put("/index.php/Api/Danger/add.html", this::dangerAdd);
        routes.put("/index.php/Api/Inspection/index.html", this::patrolDay);
        routes.put("/index.php/Api/Inspection/detail.html", this::patrolRecord);
        routes.put("/index.php/Api/Inspection/getinfo.html", this::patrolPoint);
        routes.put("/index.php/Api/Inspection/saveinfo.html", this::patrolSave);
        routes.put("/index.php/Api/SafevoicenewApi/getvoicelist.html", this::voiceList);
        routes.put("/index.php/api/SafevoicenewApi/playstatic.html", this::voicePlayed);
        routes.put("/index.php/api/file/upload_img.html", this::uploadImages);
        routes.put("/index.php/api/file/upload_video.html", this::uploadVideo);
        routes.put("/xf/alarmWeiXinInfo.action", this::alarmPost);
        routes.put("/api/lapp/device/list", this::cameraList);
        routes.put("/api/lapp/alarm/device/list", this::cameraAlarms);
        routes.put("/api/user/indexv2", this::homeIndex);
        routes.put("/api/safe/getDangerTotal", this::dangerTotal);
        routes.put("/api/safe/getDangerDayTotal", q -> perDay(q, "accountid", "dangers", "reporttime"));
        routes.put("/api/safe/getDangerTypeList", this::dangerTypes);
        routes.put("/index.php/Api/Inspection/get_inspection_total.html", this::patrolTotal);
        routes.put("/index.php/Api/Inspection/getbymonth.html", q -> perDay(q, "account_id", "records", "time"));
        routes.put("/index.php/Api/Inspection/gettypedata.html", this::patrolTypes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port, 0 for any free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** scheme, host and port, as the app's host setting takes them. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        parse(new String(body, StandardCharsets.UTF_8), p);
        String path = ex.getRequestURI().getPath();
        Route route = path.startsWith("/uploads/") ? q -> image(path.substring(9))
                : path.startsWith("/audio/") ? q -> audio(path.substring(7)) : routes.get(path);
        int code = 200;
        byte[] out;
        try {
            Object reply;
            synchronized (this) {
                reply = route == null ? null : route.answer(p);
            }
            if (reply == null) {
                code = 404;
                out = new byte[0];
            } else {
                out = (reply instanceof byte[]) ? (byte[]) reply : JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty() || form.startsWith("{") || form.startsWith("[")) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static JSONObject reply(int status, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("status", status);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    /** The records of a store list whose field equals the value. */
    JSONArray where(String list, String field, String value) {
        JSONArray found = new JSONArray();
        for (Object o : store.getJSONArray(list)) {
            if (value.equals(((JSONObject) o).getString(field))) found.add(o);
        }
        return found;
    }

    // ---- safety evaluation

    private Object quality(Map<String, String> p) {
        int right = 0, wrong = 0;
        for (Object o : where("quiz_answers", "student_id", p.get("student_id"))) {
            if (((JSONObject) o).getBooleanValue("right")) right++; else wrong++;
        }
        JSONObject d = new JSONObject(true);
        d.put("rightnum", right);
        d.put("errornum", wrong);
        d.put("percent", right + wrong == 0 ? 0 : right * 100 / (right + wrong));
        return reply(1, "获取成功", d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    JSONObject user(String id) {
        JSONArray found = where("users", "id", String.valueOf(id));
        return found.isEmpty() ? null : found.getJSONObject(0);
    }

    String userName(String id) {
        JSONObject u = user(id);
        return u == null ? "" : u.getString("name");
    }

    // ---- uploaded images

    private Object image(String name) {
        String data = store.getJSONObject("images").getString(name);
        return data == null ? null : Base64.getDecoder().decode(data);
    }

    /** Stores a Base64 upload and gives its path ("" for no upload). */
    String storeImage(String base64, String ext) {
        if (base64 == null || base64.isEmpty()) return "";
        JSONObject images = store.getJSONObject("images");
        String name = "u" + (images.size() + 1) + "." + ext;
        images.put(name, base64);
        return "/uploads/" + name;
    }

    // ---- hazards: 0 reported, 1 assigned, 2 received, 3 handled awaiting acceptance, 5 cancelled, 6 accepted

    private JSONObject danger(Map<String, String> p) {
        JSONArray found = where("dangers", "id", p.get("id"));
        if (found.isEmpty()) throw new IllegalArgumentException("no hazard " + p.get("id"));
        return found.getJSONObject(0);
    }

    private static void log(JSONObject d, String content) {
        JSONObject entry = new JSONObject(true);
        entry.put("content", content);
        entry.put("time", now());
        d.getJSONArray("flow").add(entry);
    }

    private String url(String path) {
        return path.isEmpty() ? "" : url() + path;
    }

    private Object dangerList(Map<String, String> p) {
        String pid = p.get("pid");
        boolean lead = !"0".equals(p.get("is_lead"));
        JSONArray list = new JSONArray();
        for (Object o : store.getJSONArray("dangers")) {
            JSONObject d = (JSONObject) o;
            if (!lead && !pid.equals(d.getString("reportpid")) && !pid.equals(d.getString("acceptpid"))) continue;
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"id", "acceptpid", "description", "title", "position", "reporttime", "status"}) {
                row.put(k, d.get(k));
            }
            row.put("img", url(d.getString("img")));
            row.put("reportusername", userName(d.getString("reportpid")));
            String status = d.getString("status");
            row.put("need_remind", status.equals("1") || status.equals("2") ? 1 : 0);
            list.add(row);
        }
        return reply(1, "获取成功", list);
    }

    private Object dangerRemind(Map<String, String> p) {
        JSONObject d = danger(p);
        String status = d.getString("status");
        if (!status.equals("1") && !status.equals("2")) return reply(0, "该隐患无需提醒", null);
        log(d, "已提醒" + userName(d.getString("acceptpid")) + "尽快处理");
        return reply(1, "已提醒" + userName(d.getString("acceptpid")), null);
    }

    private Object dangerDetail(Map<String, String> p) {
        JSONObject d = danger(p);
        String pid = p.get("pid");
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"id", "title", "description", "position", "status", "acceptpid", "auth_change", "remark"}) {
            info.put(k, d.get(k));
        }
        for (String k : new String[]{"img", "img2", "img3", "zgimg", "zgimg2", "zgimg3"}) {
            info.put(k, url(d.getString(k)));
        }
        JSONArray category = where("categories", "id", d.getString("category"));
        info.put("category_name", category.isEmpty() ? "" : category.getJSONObject(0).getString("name"));
        JSONArray team = new JSONArray();
        for (Object o : store.getJSONArray("users")) {
            JSONObject member = new JSONObject(true);
            member.put("acceptpid", ((JSONObject) o).getString("id"));
            member.put("acceptusername", ((JSONObject) o).getString("name"));
            team.add(member);
        }
        // the log: the report, what followed, and the closing entry once accepted or cancelled
        JSONArray flow = d.getJSONArray("flow");
        String status = d.getString("status");
        boolean closed = status.equals("5") || status.equals("6");
        int end = closed && flow.size() > 1 ? flow.size() - 1 : flow.size();
        JSONArray flowarr = new JSONArray();
        flowarr.add(flow.get(0));
        flowarr.add(new JSONArray(flow.subList(1, end)));
        flowarr.add(end < flow.size() ? flow.get(end) : null);
        JSONObject data = new JSONObject(true);
        data.put("is_builder", pid.equals(d.getString("reportpid")) ? "1" : "0");
        JSONObject me = user(pid);
        data.put("is_captain", me != null && me.getBooleanValue("captain") ? "1" : "0");
        data.put("dangerinfo", info);
        data.put("teamarr", team);
        data.put("categoryarr", store.getJSONArray("categories"));
        data.put("flowarr", flowarr);
        return reply(1, "获取成功", data);
    }

    private Object dangerAssign(Map<String, String> p) {
        JSONObject d = danger(p);
        if (!d.getString("status").equals("0")) return reply(0, "该隐患已指派", null);
        if (p.get("acceptpid").isEmpty()) return reply(0, "请选择处理人", null);
        d.put("status", "1");
        d.put("acceptpid", p.get("acceptpid"));
        d.put("category", p.get("category"));
        d.put("auth_change", p.get("auth_change"));
        log(d, "指派给" + p.get("acceptusername"));
        return reply(1, "指派成功", null);
    }

    /** The assignee hands the hazard on (acceptpid of someone else) or reports it handled. */
    private Object dangerHandle(Map<String, String> p) {
        JSONObject d = danger(p);
        String pid = p.get("pid");
        if (!d.getString("status").equals("1") || !pid.equals(d.getString("acceptpid"))) {
            return reply(0, "无权处理该隐患", null);
        }
        String next = p.getOrDefault("acceptpid", "");
        if (!next.isEmpty() && !next.equals(pid) && !next.equals("0")) {
            d.put("acceptpid", next);
            log(d, userName(pid) + "转派给" + p.get("acceptusername"));
            return reply(1, "转派成功", null);
        }
        d.put("status", "3");
        d.put("remark", p.getOrDefault("remark", ""));
        d.put("zgimg", storeImage(p.get("zgimg"), "jpg"));
        d.put("zgimg2", storeImage(p.get("zgimg2"), "jpg"));
        d.put("zgimg3", storeImage(p.get("zgimg3"), "jpg"));
        log(d, userName(pid) + "已处理");
        return reply(1, "处理成功", null);
    }

    /** flag 1 accepts the handled hazard, 0 sends it back to its handler. */
    private Object dangerAccept(Map<String, String> p) {
        JSONObject d = danger(p);
        if (!d.getString("status").equals("3")) return reply(0, "该隐患不在待验收状态", null);
        boolean pass = "1".equals(p.get("flag"));
        d.put("status", pass ? "6" : "1");
        log(d, userName(p.get("pid")) + (pass ? "验收通过" : "验收不通过") + " " + p.getOrDefault("remark", ""));
        return reply(1, pass ? "验收通过" : "已退回整改", null);
    }

    private Object dangerCancel(Map<String, String> p) {
        JSONObject d = danger(p);
        if (d.getString("status").equals("6") || d.getString("status").equals("5")) return reply(0, "该隐患已完结", null);
        d.put("status", "5");
        log(d, "隐患已撤销");
        return reply(1, "撤销成功", null);
    }

    private Object dangerAdd(Map<String, String> p) {
        if (p.getOrDefault("title", "").isEmpty()) return reply(0, "请填写隐患标题", null);
        JSONArray dangers = store.getJSONArray("dangers");
        int id = 0;
        for (Object o : dangers) id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        JSONObject d = new JSONObject(true);
        d.put("id", id + 1);
        d.put("title", p.get("title"));
        d.put("description", p.get("description"));
        d.put("position", p.get("position"));
        d.put("status", "0");
        d.put("reportpid", p.get("pid"));
        d.put("reporttime", now());
        d.put("acceptpid", "");
        d.put("auth_change", "0");
        d.put("category", "");
        d.put("img", storeImage(p.get("img"), "jpg"));
        for (String k : new String[]{"img2", "img3", "zgimg", "zgimg2", "zgimg3", "remark"}) d.put(k, "");
        d.put("flow", new JSONArray());
        log(d, userName(p.get("pid")) + "上报隐患");
        dangers.add(d);
        return reply(1, "上报成功", null);
    }

    // ---- patrol: points with their checklists, and the records of their checks

    /** The points with whether each was checked on static_date (the last check of that day). */
    private Object patrolDay(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (Object o : store.getJSONArray("points")) {
            JSONObject point = (JSONObject) o;
            JSONObject record = null;
            for (Object r : where("records", "insp_id", point.getString("insp_id"))) {
                if (((JSONObject) r).getString("date").equals(p.get("static_date"))) record = (JSONObject) r;
            }
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"insp_id", "insp_name", "start_time", "end_time"}) row.put(k, point.get(k));
            row.put("is_check", record == null ? "0" : "1");
            row.put("check_time", record == null ? "" : record.getString("time"));
            row.put("flow_id", record == null ? "" : record.getString("id"));
            list.add(row);
        }
        return reply(1, "获取成功", list);
    }

    private Object patrolRecord(Map<String, String> p) {
        JSONArray records = where("records", "id", p.getOrDefault("flow_id", ""));
        JSONObject record = records.isEmpty() ? new JSONObject() : records.getJSONObject(0);
        JSONArray ticked = record.containsKey("items") ? record.getJSONArray("items") : new JSONArray();
        JSONArray items = new JSONArray();
        for (Object o : where("points", "insp_id", p.get("insp_id")).getJSONObject(0).getJSONArray("items")) {
            JSONObject item = new JSONObject(true);
            item.put("name", ((JSONObject) o).getString("name"));
            item.put("is_check", ticked.contains(((JSONObject) o).getString("item_id")) ? "1" : "0");
            items.add(item);
        }
        JSONObject data2 = new JSONObject(true);
        for (String k : new String[]{"remark", "img1", "img2", "img3"}) data2.put(k, record.getOrDefault(k, ""));
        JSONObject r = reply(1, "获取成功", items);
        // a point not yet checked has no record: no remark or photos
        if (!records.isEmpty()) r.put("data2", data2);
        return r;
    }

    private Object patrolPoint(Map<String, String> p) {
        JSONArray found = where("points", "insp_id", p.getOrDefault("insp_id", ""));
        if (found.isEmpty()) return reply(0, "未找到该巡查点", null);
        JSONObject point = found.getJSONObject(0);
        JSONObject d = new JSONObject(true);
        d.put("check_time", point.getString("start_time") + "-" + point.getString("end_time"));
        d.put("check_usernames", point.getString("check_usernames"));
        d.put("insp_name", point.getString("insp_name"));
        d.put("insp_id", point.getString("insp_id"));
        d.put("items", point.getJSONArray("items"));
        return reply(1, "获取成功", d);
    }

    private Object patrolSave(Map<String, String> p) {
        if (where("points", "insp_id", p.getOrDefault("insp_id", "")).isEmpty()) return reply(0, "未找到该巡查点", null);
        JSONArray records = store.getJSONArray("records");
        JSONObject record = new JSONObject(true);
        record.put("id", String.valueOf(records.size() + 1));
        record.put("insp_id", p.get("insp_id"));
        String time = now();
        record.put("date", time.substring(0, 10));
        record.put("time", time);
        record.put("pid", p.get("pid"));
        String ids = p.getOrDefault("itemids_arr", "");
        record.put("items", ids.isEmpty() ? new JSONArray() : new JSONArray(java.util.Arrays.asList((Object[]) ids.split(","))));
        record.put("remark", p.getOrDefault("remark", ""));
        for (String k : new String[]{"img1", "img2", "img3"}) record.put(k, storeImage(p.get(k), "jpg"));
        records.add(record);
        return reply(1, "提交成功", null);
    }

    // ---- campus broadcast: programs, their audio files, and how often they were broadcast

    private Object voiceList(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (Object o : store.getJSONArray("voices")) {
            JSONObject voice = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"file_id", "voice_title", "typeName"}) row.put(k, voice.get(k));
            row.put("online_url", url() + "/audio/" + voice.getString("file"));
            list.add(row);
        }
        return reply(1, "获取成功", list);
    }

    private Object voicePlayed(Map<String, String> p) {
        store.put("play_count", store.getIntValue("play_count") + 1);
        return reply(1, "ok", store.getIntValue("play_count"));
    }

    private Object audio(String name) {
        String data = store.getJSONObject("audio").getString(name);
        return data == null ? null : Base64.getDecoder().decode(data);
    }

    // ---- alarms: uploads, the alarm posts, and the camera platform's open API

    private Object uploadImages(Map<String, String> p) {
        JSONArray urls = new JSONArray();
        for (String k : new String[]{"img1", "img2", "img3"}) {
            String path = storeImage(p.get(k), "jpg");
            if (!path.isEmpty()) {
                JSONObject u = new JSONObject();
                u.put("url", url(path));
                urls.add(u);
            }
        }
        if (urls.isEmpty()) return reply(0, "没有图片", null);
        JSONObject r = reply(1, "上传成功", null);
        r.put("imgarr", urls);
        return r;
    }

    private Object uploadVideo(Map<String, String> p) {
        String path = storeImage(p.get("video"), "mp4");
        if (path.isEmpty()) return reply(0, "没有视频", null);
        JSONObject d = new JSONObject();
        d.put("url", url(path));
        return reply(1, "上传成功", d);
    }

    /** Keeps each posted alarm array. */
    private Object alarmPost(Map<String, String> p) {
        store.getJSONArray("alarm_posts").add(JSON.parseArray(p.get("alarmData")));
        return reply(1, "ok", null);
    }

    private JSONObject platformReply(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", "200");
        r.put("msg", "操作成功!");
        r.put("data", data);
        return r;
    }

    private JSONObject tokenRefused(Map<String, String> p) {
        if (store.getJSONArray("video_tokens").contains(p.get("accessToken"))) return null;
        JSONObject r = new JSONObject(true);
        r.put("code", "10002");
        r.put("msg", "accessToken过期或异常");
        return r;
    }

    private Object cameraList(Map<String, String> p) {
        JSONObject refused = tokenRefused(p);
        return refused != null ? refused : platformReply(store.getJSONArray("cameras"));
    }

    /** The camera's alarms, ten a page from page pageStart. */
    private Object cameraAlarms(Map<String, String> p) {
        JSONObject refused = tokenRefused(p);
        if (refused != null) return refused;
        JSONArray all = where("camera_alarms", "deviceSerial", p.getOrDefault("deviceSerial", ""));
        int from = Math.min(all.size(), Integer.parseInt(p.getOrDefault("pageStart", "0")) * 10);
        JSONArray page = new JSONArray();
        for (Object o : all.subList(from, Math.min(all.size(), from + 10))) {
            JSONObject alarm = (JSONObject) ((JSONObject) o).clone();
            alarm.put("alarmPicUrl", url(alarm.getString("alarmPicUrl")));
            page.add(alarm);
        }
        return platformReply(page);
    }

    // ---- the home page

    /** The list with its field as a URL; null (left out of the reply) for a list the store lacks. */
    private static JSONArray withUrls(JSONArray list, String field, StubServer server) {
        if (list == null) return null;
        JSONArray copy = new JSONArray();
        for (Object o : list) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            item.put(field, server.url(item.getString(field)));
            copy.add(item);
        }
        return copy;
    }

    private static Object last(JSONArray list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Ads, education and news, and the latest inspection, hazard and drill ("" where there is none). */
    private Object homeIndex(Map<String, String> p) {
        JSONObject d = new JSONObject(true);
        d.put("ad", withUrls(store.getJSONArray("ads"), "img", this));
        d.put("kbm", withUrls(store.getJSONArray("education"), "img", this));
        d.put("news", withUrls(store.getJSONArray("news"), "img", this));
        JSONObject record = (JSONObject) last(store.getJSONArray("records"));
        JSONObject inspection = new JSONObject(true);
        if (record != null) {
            inspection.put("insp_id", record.getString("insp_id") + "-" + record.getString("id"));
            inspection.put("time", record.getString("time"));
        }
        d.put("inspection", record == null ? "" : inspection);
        JSONObject danger = (JSONObject) last(store.getJSONArray("dangers"));
        JSONObject hazard = new JSONObject(true);
        if (danger != null) {
            hazard.put("id", danger.getString("id"));
            hazard.put("title", danger.getString("title"));
            hazard.put("time", danger.getString("reporttime"));
            hazard.put("status", danger.getString("status"));
        }
        d.put("danger", danger == null ? "" : hazard);
        Object drill = last(store.getJSONArray("drills"));
        d.put("drill", drill == null ? "" : drill);
        return reply(1, "获取成功", d);
    }

    // ---- statistics, counted from the stored hazards and patrol records

    static final String ACCOUNT = "100";
    static final long OVERDUE_DAYS = 7;

    /** "yyyy-MM" of a timestamp in seconds. */
    private static String month(Map<String, String> p) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(Long.parseLong(p.get("timestamp")) * 1000));
    }

    /** The records of a store list whose time field falls in the month of the timestamp. */
    private JSONArray inMonth(Map<String, String> p, String list, String timeField) {
        JSONArray found = new JSONArray();
        for (Object o : store.getJSONArray(list)) {
            if (((JSONObject) o).getString(timeField).startsWith(month(p))) found.add(o);
        }
        return found;
    }

    private static JSONArray counted(Map<String, Integer> counts, String key) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put(key, e.getKey());
            row.put("count", String.valueOf(e.getValue()));
            list.add(row);
        }
        return list;
    }

    private Object dangerTotal(Map<String, String> p) throws Exception {
        if (!ACCOUNT.equals(p.get("accountid"))) return reply(0, "无此单位", null);
        int total = 0, treatment = 0, expire = 0, approved = 0;
        long overdue = System.currentTimeMillis() - OVERDUE_DAYS * 86400000L;
        for (Object o : inMonth(p, "dangers", "reporttime")) {
            JSONObject d = (JSONObject) o;
            String status = d.getString("status");
            total++;
            if ("123".contains(status)) treatment++;
            if ("6".equals(status)) approved++;
            if ("0123".contains(status) && new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(d.getString("reporttime")).getTime() < overdue) expire++;
        }
        JSONObject data = new JSONObject(true);
        data.put("total", total);
        data.put("treatment", treatment);
        data.put("expire", expire);
        data.put("approved", approved);
        return reply(1, "获取成功", data);
    }

    /** How many entries fall on each day of the month, for the days that have some. */
    private Object perDay(Map<String, String> p, String accountKey, String list, String timeField) {
        if (!ACCOUNT.equals(p.get(accountKey))) return reply(0, "无此单位", null);
        Map<String, Integer> days = new TreeMap<>();
        for (Object o : inMonth(p, list, timeField)) {
            days.merge(String.valueOf(Integer.parseInt(((JSONObject) o).getString(timeField).substring(8, 10))), 1, Integer::sum);
        }
        JSONArray rows = counted(days, "day");
        rows.sort((a, b) -> Integer.parseInt(((JSONObject) a).getString("day")) - Integer.parseInt(((JSONObject) b).getString("day")));
        return reply(1, "获取成功", rows);
    }

    /** Hazards per category; those without one have no name. */
    private Object dangerTypes(Map<String, String> p) {
        if (!ACCOUNT.equals(p.get("accountid"))) return reply(0, "无此单位", null);
        Map<String, Integer> types = new TreeMap<>();
        for (Object o : store.getJSONArray("dangers")) {
            types.merge(((JSONObject) o).getString("category"), 1, Integer::sum);
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Integer> e : types.entrySet()) {
            JSONArray category = where("categories", "id", e.getKey());
            JSONObject row = new JSONObject(true);
            row.put("name", category.isEmpty() ? null : category.getJSONObject(0).getString("name"));
            row.put("count", String.valueOf(e.getValue()));
            rows.add(row);
        }
        return reply(1, "获取成功", rows);
    }

    /** The month's checks: how many, by how many people, the share with every item ticked, the share of points checked. */
    private Object patrolTotal(Map<String, String> p) {
        if (!ACCOUNT.equals(p.get("account_id"))) return reply(0, "无此单位", null);
        JSONArray records = inMonth(p, "records", "time");
        Set<String> people = new HashSet<>(), points = new HashSet<>();
        int complete = 0;
        for (Object o : records) {
            JSONObject r = (JSONObject) o;
            people.add(r.getString("pid"));
            points.add(r.getString("insp_id"));
            int items = where("points", "insp_id", r.getString("insp_id")).getJSONObject(0).getJSONArray("items").size();
            if (r.getJSONArray("items").size() == items) complete++;
        }
        JSONObject data = new JSONObject(true);
        data.put("allcount", records.size());
        data.put("user_num", people.size());
        data.put("allpercent", String.format("%.2f%%", records.isEmpty() ? 0.0 : complete * 100.0 / records.size()));
        data.put("pointpercent", String.format("%.2f%%", points.size() * 100.0 / store.getJSONArray("points").size()));
        return reply(1, "获取成功", data);
    }

    /** Checks per patrol point. */
    private Object patrolTypes(Map<String, String> p) {
        if (!ACCOUNT.equals(p.get("account_id"))) return reply(0, "无此单位", null);
        Map<String, Integer> names = new TreeMap<>();
        for (Object o : store.getJSONArray("records")) {
            String point = ((JSONObject) o).getString("insp_id");
            names.merge(where("points", "insp_id", point).getJSONObject(0).getString("insp_name"), 1, Integer::sum);
        }
        return reply(1, "获取成功", counted(names, "name"));
    }
}

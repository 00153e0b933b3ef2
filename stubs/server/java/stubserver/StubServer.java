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
        Route route = routes.get(ex.getRequestURI().getPath());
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
}

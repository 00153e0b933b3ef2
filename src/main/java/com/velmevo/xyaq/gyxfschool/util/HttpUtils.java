/*
 * Turns the server's JSON reply text into a ResponseVO and sends URL-encoded form POSTs. getRes
 * only parses text it is given and never touches the network. readContentFromPost builds its body
 * from parallel key and value arrays, writes it, and reports only whether the status was 200,
 * never the reply body.
 */
package com.velmevo.xyaq.gyxfschool.util;

import com.velmevo.xyaq.gyxfschool.model.ResponseVO;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtils {

    /**
     * Reads {"status","msg","data"}; unreadable or null text gives status "0".
     */
    public static ResponseVO getRes(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            Object data = obj.opt("data");
            // optString gives empty text for a missing status or msg, and data is kept as its JSON
            // text, so a nested object comes back as a string.
            return new ResponseVO(obj.optString("status"), obj.optString("msg"),
                    data == null ? null : data.toString());
        } catch (JSONException | NullPointerException e) {
            return new ResponseVO("0", "", null);
        }
    }

    /**
     * Blocking form POST of keys[i]=values[i]; true when the server answers 200.
     */
    public static boolean readContentFromPost(String url, String[] keys, String[] values) throws IOException {
        StringBuilder body = new StringBuilder();
        // values needs at least keys.length entries, and empty keys send an empty body; keys
        // {"a","b"} with values {"1","x y"} give a=1&b=x+y.
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) body.append('&');
            body.append(URLEncoder.encode(keys[i], "UTF-8")).append('=').append(URLEncoder.encode(values[i], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            return conn.getResponseCode() == 200;
        } finally {
            // Runs even when writing the body throws, so the connection is released on every path.
            conn.disconnect();
        }
    }
}

/*
 * Stand-in for afinal's FinalHttp (afinal is not served by any registry here): GET and form POST over
 * HttpURLConnection on a worker thread, the callback on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

    public void get(String url, AjaxCallBack<String> callBack) {
        get(url, null, callBack);
    }

    public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        String query = params == null ? "" : params.getParamString();
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        send(url, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        send(url, params == null ? "" : params.getParamString(), callBack);
    }

    private void send(final String url, final String body, final AjaxCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each request gets a new thread of its own, with no connect or read timeout set, so a
        // host that never answers holds that thread indefinitely; afinal's FinalHttp runs requests
        // on a fixed pool of threads instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                    code = conn.getResponseCode();
                    if (code != 200) {
                        throw new java.io.IOException("HTTP " + code);
                    }
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] b = new byte[8192];
                        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                    }
                    final String text = buf.toString("UTF-8");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(text);
                        }
                    });
                } catch (final Exception e) {
                    final int errorNo = code;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, errorNo, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}

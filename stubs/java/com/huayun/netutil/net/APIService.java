// Stand-in for the app's base library (com.huayun, not served): a small working replacement with the called members only.
package com.huayun.netutil.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Posts a JSON body off the main thread and hands the answer's text back on the main thread.
 * The system property "huayun.api.base", when set, replaces the base URL given by the caller.
 */
public class APIService {
    private final String base;

    private APIService(String base) {
        this.base = base;
    }

    public static APIService getInstance(String base, int type) {
        return new APIService(System.getProperty("huayun.api.base", base));
    }

    public void anyPost(Map<String, Object> headers, Map<String, Object> body, String path, String type, Subscriber<Object> subscriber) {
        Handler main = new Handler(Looper.getMainLooper());
        Observable.fromCallable(() -> (Object) post(headers, new Gson().toJson(body), path, type))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribe(subscriber);
    }

    private String post(Map<String, Object> headers, String json, String path, String type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/" + type + ";charset=UTF-8");
        for (Map.Entry<String, Object> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new java.io.IOException("HTTP " + connection.getResponseCode() + " from " + path);
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
        }
        return text.toString("UTF-8");
    }
}

/*
 * Sends form-encoded HTTP requests on a shared pool thread and reports back on the main thread.
 * request calls onStart on the caller's thread, then send fetches the body and convert turns it
 * into the wanted type. The outcome is wrapped in one Runnable and posted together with onFinish,
 * so each request gets exactly one of onSuccess, onError or onFailure, and then onFinish.
 */
package com.mobilewindowlib.mobiletool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.androidquery.util.XmlDom;
import com.eldaNia.newmobiletool.ThreadPool;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NetworkUtils {

    public static boolean wifiConnected;
    public static boolean networkConnected;

    public enum NetworkFialEnum {
        CONNECT_ERROR, HTTP_ERROR
    }

    /**
     * 请求回调. Each call but onError gets the request's url as its last argument. After every
     * request onFinish runs, which by default hands on to onCancel.
     */
    public interface RequestCallback<T> {
        void onStart(String url);

        void onSuccess(T result, String url);

        void onFailure(NetworkFialEnum type, String message, String url);

        /** The answer came but could not be read as T. */
        default void onError(String message) {
        }

        default void onFinish(String url) {
            onCancel(url);
        }

        default void onCancel(String url) {
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends params to url (a GET query, or a POST form when post is set) on a pool thread and
     * answers on the main thread with the body as String, XmlDom or, for any other class, Gson.
     */
    public static <T> void request(Context context, final String url, final Map<String, String> params,
            final Class<T> cls, final boolean post, final RequestCallback<T> callback) {
        // onStart runs synchronously on the calling thread, before any network work starts.
        callback.onStart(url);
        ThreadPool.getInstance().execute(() -> {
            Runnable answer;
            try {
                String body = send(url, params, post);
                // Conversion has its own try, so a body that cannot be read goes to onError
                // instead of being reported as a connection failure.
                try {
                    T result = convert(body, cls);
                    answer = () -> callback.onSuccess(result, url);
                } catch (Exception e) {
                    answer = () -> callback.onError(String.valueOf(e.getMessage()));
                }
            } catch (HttpError e) {
                // send throws HttpError for every status except 200, so a 404, for example,
                // reaches onFailure with the message HTTP 404.
                answer = () -> callback.onFailure(NetworkFialEnum.HTTP_ERROR, e.getMessage(), url);
            } catch (Exception e) {
                // Every other failure, such as a timeout, an unknown host or a malformed url,
                // counts as CONNECT_ERROR; a null message becomes the text null.
                answer = () -> callback.onFailure(NetworkFialEnum.CONNECT_ERROR, String.valueOf(e.getMessage()), url);
            }
            // answer is assigned in several branches, so it is not effectively final; this copy
            // lets the posted lambda capture it.
            final Runnable run = answer;
            // Both callbacks run on the main looper, so they may touch views, and onFinish comes
            // after the answer.
            new Handler(Looper.getMainLooper()).post(() -> {
                run.run();
                callback.onFinish(url);
            });
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(String body, Class<T> cls) throws Exception {
        if (cls == String.class) {
            return (T) body;
        }
        if (cls == XmlDom.class) {
            return (T) new XmlDom(body);
        }
        T result = new Gson().fromJson(body, cls);
        // Gson returns null for an empty body; turning that into an exception sends it to onError,
        // so onSuccess never receives null from this branch.
        if (result == null) {
            throw new IllegalArgumentException("empty answer");
        }
        return result;
    }

    private static String send(String url, Map<String, String> params, boolean post) throws Exception {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Keys and values are form-encoded and joined with &, in the map's iteration
                // order: {a=1, b=x y} gives a=1&b=x+y.
                query.append(query.length() == 0 ? "" : "&").append(UrlEncoder.encode(e.getKey())).append('=')
                        .append(UrlEncoder.encode(e.getValue()));
            }
        }
        // For GET the query is appended with ?, or with & when the url already has one; POST
        // requests and empty params keep the url as given.
        String target = post || query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Only 200 counts as success; any other code, even 204, throws before the body is
            // read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpError("HTTP " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } finally {
            // The connection is released whether the request succeeds or throws.
            connection.disconnect();
        }
    }

    private static class HttpError extends Exception {
        HttpError(String message) {
            super(message);
        }
    }
}

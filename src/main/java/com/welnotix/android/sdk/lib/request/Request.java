package com.welnotix.android.sdk.lib.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP请求：在后台线程发送，JSON（下划线字段名）解析为结果类，在主线程回调；
 * 结果码不为成功、无法连接或无法解析时回调onRequestFailure
 */
public abstract class Request<T extends BaseResult> {

    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Class<T> resultClass;
    private final StringBuilder url;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected Request(Class<T> resultClass, String baseUrl, String path) {
        this.resultClass = resultClass;
        this.url = new StringBuilder(baseUrl).append(path);
    }

    public Request<T> addPathParam(Object value) {
        url.append('/').append(Uri.encode(String.valueOf(value)));
        return this;
    }

    public Request<T> addQueryParam(String name, Object value) {
        if (value != null) {
            params.put(name, String.valueOf(value));
        }
        return this;
    }

    public Request<T> addQueryParams(Map<String, ?> values) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            addQueryParam(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * callback可为null
     */
    public void execute(final RequestCallback<T> callback) {
        EXECUTOR.execute(() -> {
            final T result = perform();
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (result.getCode() == BaseResult.SUCCESS) {
                        callback.onRequestSuccess(result);
                    } else {
                        callback.onRequestFailure(result);
                    }
                });
            }
        });
    }

    /**
     * 打开连接并发送参数
     */
    protected abstract HttpURLConnection open(String url, String query) throws IOException;

    private T perform() {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue()));
        }
        T result = null;
        try {
            HttpURLConnection connection = open(url.toString(), TextUtils.join("&", pairs));
            boolean ok = connection.getResponseCode() < 400;
            try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                result = in == null ? null : GSON.fromJson(new InputStreamReader(in, "UTF-8"), resultClass);
            }
        } catch (IOException | RuntimeException e) {
            result = null;
        }
        if (result == null) {
            try {
                result = resultClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            result.setCode(BaseResult.NETWORK_ERROR);
        }
        return result;
    }
}

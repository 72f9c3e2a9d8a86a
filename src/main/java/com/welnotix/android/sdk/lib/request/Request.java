/*
 * Builds a URL from the base, the path and any encoded path segments, together with a map of named
 * parameters, and hands both to NetworkUtils. answer turns the reply into the result class. A
 * missing or unparseable body becomes an empty result with NETWORK_ERROR. onRequestSuccess is
 * called only for code SUCCESS and onRequestFailure otherwise, so callbacks always receive a
 * non-null result.
 */
package com.welnotix.android.sdk.lib.request;

import android.net.Uri;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.welnotix.android.framework.base.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP请求：经NetworkUtils发送，JSON（下划线字段名）解析为结果类，在主线程回调；
 * 结果码不为成功、无法连接或无法解析时回调onRequestFailure
 */
public abstract class Request<T extends BaseResult> {

    /**
     * The underscore policy maps JSON "nick_name" to the field nickName.
     */
    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final Class<T> resultClass;
    private final boolean post;
    private final StringBuilder url;
    /**
     * Keeps insertion order; a name added twice keeps the later value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    protected Request(Class<T> resultClass, String baseUrl, String path, boolean post) {
        this.resultClass = resultClass;
        this.post = post;
        this.url = new StringBuilder(baseUrl).append(path);
    }

    public Request<T> addPathParam(Object value) {
        // Adds one segment per call, in call order: path "user" followed by addPathParam(42) gives
        // ".../user/42".
        url.append('/').append(Uri.encode(String.valueOf(value)));
        return this;
    }

    public Request<T> addQueryParam(String name, Object value) {
        // Null values are left out, so optional parameters can be passed straight through.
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
        NetworkUtils.request(BaseApplication.getApplication(), url.toString(), params, String.class, post, new NetworkUtils.RequestCallback<String>() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onSuccess(String body, String url) {
                answer(body, callback);
            }

            @Override
            public void onFailure(NetworkUtils.NetworkFialEnum type, String message, String url) {
                answer(null, callback);
            }
        });
    }

    private void answer(String body, RequestCallback<T> callback) {
        T result;
        try {
            // A null body, as on network failure, makes Gson return null; malformed JSON throws
            // and is caught below.
            result = GSON.fromJson(body, resultClass);
        } catch (RuntimeException e) {
            result = null;
        }
        if (result == null) {
            try {
                // The result class needs an accessible no-argument constructor, or an unparseable
                // answer ends in an IllegalStateException.
                result = resultClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            result.setCode(BaseResult.NETWORK_ERROR);
        }
        // Checked after parsing, so a null callback still goes through the steps above.
        if (callback == null) {
            return;
        }
        if (result.getCode() == BaseResult.SUCCESS) {
            callback.onRequestSuccess(result);
        } else {
            callback.onRequestFailure(result);
        }
    }
}

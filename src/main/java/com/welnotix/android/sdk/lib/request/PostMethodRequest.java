package com.welnotix.android.sdk.lib.request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST请求，参数以表单发送
 */
public class PostMethodRequest<T extends BaseResult> extends Request<T> {

    public PostMethodRequest(Class<T> resultClass, String baseUrl, String path) {
        super(resultClass, baseUrl, path);
    }

    @Override
    protected HttpURLConnection open(String url, String query) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(query.getBytes("UTF-8"));
        }
        return connection;
    }
}

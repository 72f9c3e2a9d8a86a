package com.welnotix.android.sdk.lib.request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET请求，参数在查询串中
 */
public class GetMethodRequest<T extends BaseResult> extends Request<T> {

    public GetMethodRequest(Class<T> resultClass, String baseUrl, String path) {
        super(resultClass, baseUrl, path);
    }

    @Override
    protected HttpURLConnection open(String url, String query) throws IOException {
        return (HttpURLConnection) new URL(query.isEmpty() ? url : url + "?" + query).openConnection();
    }
}

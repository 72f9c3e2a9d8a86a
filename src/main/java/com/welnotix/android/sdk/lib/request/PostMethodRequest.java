/*
 * Request with post set to true, so execute sends its parameters as a POST.
 */
package com.welnotix.android.sdk.lib.request;

/**
 * POST请求，参数以表单发送
 */
public class PostMethodRequest<T extends BaseResult> extends Request<T> {

    public PostMethodRequest(Class<T> resultClass, String baseUrl, String path) {
        super(resultClass, baseUrl, path, true);
    }
}

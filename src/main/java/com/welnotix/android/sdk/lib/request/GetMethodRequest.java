/*
 * Request with post set to false, so execute sends its parameters as a GET.
 */
package com.welnotix.android.sdk.lib.request;

/**
 * GET请求，参数在查询串中
 */
public class GetMethodRequest<T extends BaseResult> extends Request<T> {

    public GetMethodRequest(Class<T> resultClass, String baseUrl, String path) {
        super(resultClass, baseUrl, path, false);
    }
}

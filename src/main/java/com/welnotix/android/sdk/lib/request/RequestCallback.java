/*
 * Receives the parsed result: onRequestSuccess when its code is SUCCESS, onRequestFailure for any
 * other code, including NETWORK_ERROR.
 */
package com.welnotix.android.sdk.lib.request;

/**
 * 请求结果的回调（在主线程上调用）
 */
public interface RequestCallback<T> {

    void onRequestSuccess(T result);

    void onRequestFailure(T result);
}

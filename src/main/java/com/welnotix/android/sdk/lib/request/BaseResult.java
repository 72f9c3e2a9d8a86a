/*
 * Base of every server answer. code is filled from JSON, and only this package can set it
 * directly, as Request does for a failure. A missing code stays 0, which is not SUCCESS and so
 * counts as failure.
 */
package com.welnotix.android.sdk.lib.request;

/**
 * 接口结果的基类：{"code": int, ...}
 */
public class BaseResult {

    /**
     * 成功的结果码
     */
    static final int SUCCESS = 1;

    /**
     * 服务器无法连接或回答无法解析时的结果码
     */
    static final int NETWORK_ERROR = -1;

    private int code;

    public int getCode() {
        return code;
    }

    void setCode(int code) {
        this.code = code;
    }
}

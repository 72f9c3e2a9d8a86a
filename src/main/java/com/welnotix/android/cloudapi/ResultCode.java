/*
 * Names result codes that the server sends; value() gives each one's number.
 */
package com.welnotix.android.cloudapi;

/**
 * 服务器的结果码
 */
public enum ResultCode {
    ACCESS_TOKEN_EXPIRED(30405);

    private final int value;

    ResultCode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

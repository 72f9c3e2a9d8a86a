/*
 * Gson fills the fields by name; when code is absent the int stays 0, so isSuccess reports true.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

/**
 * 接口返回：{"code": 0 为成功, "msg", "data"}
 */
public class ApiResponse<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

package com.eldaNia.mobilecircle.tool;

/** Told of a window's result, e.g. the red packets sent. */
public interface Callback {
    void onResult(Object result);
}

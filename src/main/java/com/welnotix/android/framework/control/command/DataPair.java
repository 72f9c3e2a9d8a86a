/*
 * Immutable pair that lets a command typed with DataPair.class carry two values in one parameter;
 * either value may be null.
 */
package com.welnotix.android.framework.control.command;

/**
 * 事件携带的一对数据（如结果码与结果）
 */
public class DataPair<A, B> {

    private final A first;
    private final B second;

    public DataPair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}

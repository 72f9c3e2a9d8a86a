/*
 * Sorts parameters by key through a TreeMap and joins them raw, without URL encoding; e.g. {b=2,
 * a=1} gives "a=1&b=2", and an empty map gives "".
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import java.util.Map;
import java.util.TreeMap;

public class ParamsUtils {

    /** 按键排序拼成 k1=v1&k2=v2 */
    public static String toSignString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}

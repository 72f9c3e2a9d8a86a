/*
 * Holds the two server bases in static fields that the request builders read; setUrls replaces
 * both together and checks neither.
 */
package com.welnotix.android.cloudapi.config;

/**
 * 服务器地址（可设置）
 */
public final class APIConfig {

    private static String userSystemUrl = "http://localhost/us/";
    private static String apiUrl = "http://localhost/api/";

    private APIConfig() {
    }

    public static String getUserSystemUrl() {
        return userSystemUrl;
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    /**
     * 两个地址都以/结尾
     */
    public static void setUrls(String userSystem, String api) {
        userSystemUrl = userSystem;
        apiUrl = api;
    }
}

package com.mobilewindowlib.mobiletool;

public class NetworkUtils {

    public static boolean wifiConnected;
    public static boolean networkConnected;
}

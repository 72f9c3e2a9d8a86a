package com.mobilewindowcenter;

/** 用户中心接口地址 */
public class CenterApi {
    /** Third-party sign-in; a setting, pointed at the server in use. */
    public static String thirdLoginUrl = "http://localhost/api/ThirdLogin.aspx";
}

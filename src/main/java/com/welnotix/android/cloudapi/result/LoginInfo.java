/*
 * Holds one saved account, built from its user-info answer: the id, name, encrypted password and
 * token.
 */
package com.welnotix.android.cloudapi.result;

/**
 * 登陆历史中的一个账号
 */
public class LoginInfo {

    private long userId;
    private String userName;
    private String encryptPassword;
    private String accessToken;
    private UserInfoResult userInfoResult;

    public LoginInfo(UserInfoResult userInfoResult) {
        setUserInfoResult(userInfoResult);
    }

    public long getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserInfoResult(UserInfoResult userInfoResult) {
        this.userInfoResult = userInfoResult;
        // userId is copied from the answer when it is set, so the answer must have data, and later
        // changes inside the answer do not change userId.
        this.userId = userInfoResult.getData().getId();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEncryptPassword(String encryptPassword) {
        this.encryptPassword = encryptPassword;
    }
}

/*
 * Holds the user-information answer and its data object. When Request parses it, underscore JSON
 * names map onto the fields, so "nick_name" fills nickName. Cache.writeUserInfo stores it as plain
 * JSON, and once accessToken is set it is saved along with data.
 */
package com.welnotix.android.cloudapi.result;

import com.welnotix.android.cloudapi.data.Family;
import com.welnotix.android.sdk.lib.request.BaseResult;

/**
 * 用户信息
 */
public class UserInfoResult extends BaseResult {

    /**
     * Null when the answer had no data object; UserUtils.hasUserInfo checks for this before any
     * field is read.
     */
    private Data data;
    private String accessToken;

    public Data getData() {
        return data;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public static class Data {

        private long id;
        private String nickName;
        private String enterInfo;
        private String pic;
        private String location;
        private int sex;
        private int constellation;
        private Family family;

        public long getId() {
            return id;
        }

        public Family getFamily() {
            return family;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setEnterInfo(String enterInfo) {
            this.enterInfo = enterInfo;
        }
    }
}

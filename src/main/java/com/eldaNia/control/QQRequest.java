/*
 * Each public method names a server page and its form fields and hands them to post. post adds the
 * signed-in user's UserName, sends the request through NetworkUtils expecting XmlDom, and sorts
 * the answer into the Callback. Network failures and request errors both reach onFailure with
 * their message, so callers have a single failure path. Every callback gets an answer once the
 * request completes, whatever the outcome.
 */
package com.eldaNia.control;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.Setting;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友请求: posts the signed-in user's friend-list operations to the server. An XML Result whose
 * success is 1 reaches onSuccess; any other answer reaches onFailure with its Tips or the error.
 */
public class QQRequest {

    public interface Callback {
        void onSuccess(XmlDom xml);

        void onFailure(Object state);
    }

    /** The user's groups, each with its friends. */
    public static void getFriendList(Context context, Callback callback) {
        post(context, "api/qq/FriendList.aspx", callback);
    }

    /** The flag is false from every caller and changes nothing. */
    public static void moveFriend(Context context, String userId, String friendId, String groupId, boolean flag, Callback callback) {
        // Only userId, friendId and groupId are sent.
        post(context, "api/qq/MoveFriend.aspx", callback, "userId", userId, "friendId", friendId, "groupId", groupId);
    }

    /** op 3 deletes the friend; group, message, flag and remark go unused by a delete. */
    public static void operateFriend(Context context, String userId, String account, String groupId, String message, int op,
            boolean flag, String remark, Callback callback) {
        // op goes out as its decimal string, so 3 becomes "3".
        post(context, "api/qq/OperateFriend.aspx", callback, "userId", userId, "account", account, "groupId", groupId,
                "message", message, "op", String.valueOf(op), "remark", remark);
    }

    /** Sets the friend's remark name. */
    public static void renameFriend(Context context, String userId, String name, boolean flag, Callback callback) {
        // The new name is sent under the field remark.
        post(context, "api/qq/RenameFriend.aspx", callback, "userId", userId, "remark", name);
    }

    private static void post(Context context, String path, final Callback callback, String... pairs) {
        Map<String, String> params = new HashMap<String, String>();
        UserInfo user = Setting.getUserInfo(context);
        // With no stored user, UserName is still sent, as an empty value.
        params.put("UserName", user == null ? "" : user.UserName);
        // pairs alternate name and value: ("userId", id, "remark", name) becomes userId=id and
        // remark=name. An odd count throws on the last read. A name given twice keeps its later
        // value, and the same goes for one that repeats UserName.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        NetworkUtils.request(context, Setting.serverUrl + path, params, XmlDom.class, true, new NetworkUtils.RequestCallback<XmlDom>() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onSuccess(XmlDom xml, String url) {
                // Only the exact text "1" counts as success. Anything else, such as "0" or "true",
                // goes to onFailure with the Tips text.
                if ("1".equals(xml.text("success"))) {
                    callback.onSuccess(xml);
                } else {
                    callback.onFailure(xml.text("Tips"));
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkFialEnum type, String message, String url) {
                callback.onFailure(message);
            }

            @Override
            public void onError(String message) {
                callback.onFailure(message);
            }
        });
    }
}

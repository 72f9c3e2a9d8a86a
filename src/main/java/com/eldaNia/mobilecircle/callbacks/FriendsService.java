package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.mobilewindowlib.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 朋友圈服务: the requests of the mobile circle, each handing its reply to a callback.
 */
public final class FriendsService {

    private FriendsService() {
    }

    public interface Listener {
        void onSuccess(Object object);

        void onFailure(String message);

        default void onStart(String message) {
        }

        default void onCancel(String message) {
        }

        default void onError(String message) {
        }

        default void onMessage(String message) {
        }

        default void onFinish(String message) {
        }
    }

    /** Signs in: the listener gets the UserInfo, now the current user. */
    public static void login(Context context, String userName, String password, Listener listener) {
        requestUser(context, "api/Login.aspx", new HashMap<>(), userName, password, true, listener);
    }

    /** Creates the account and signs it in, as login does. */
    public static void register(Context context, String userName, String password, String nickName, String email,
            String sex, boolean post, Listener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("NickName", nickName);
        params.put("Email", email);
        params.put("Sex", sex);
        requestUser(context, "api/Register.aspx", params, userName, password, post, listener);
    }

    /** Signs in the user record that a third-party login was answered with. */
    public static void signIn(Context context, String xml, Listener listener) {
        new LoginCallback(ending(listener), context, "", "").onSuccess(xml, null);
    }

    private static void requestUser(Context context, String path, Map<String, String> params, String userName,
            String password, boolean post, Listener listener) {
        params.put("UserName", userName);
        params.put("PassWord", password);
        NetworkUtils.request(context, com.eldaNia.Setting.serverUrl + path, params, String.class, post,
                new LoginCallback(ending(listener), context, userName, password));
    }

    /**
     * Ends every request with the listener's onFinish. A refused sign-in (no user; the parser
     * showed the server's tip) ends in onFailure(null).
     */
    private static Listener ending(Listener listener) {
        return new Listener() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    listener.onFailure(null);
                } else {
                    listener.onSuccess(result);
                }
                listener.onFinish(null);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
                listener.onFinish(message);
            }

            @Override
            public void onStart(String message) {
                listener.onStart(message);
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
                listener.onFinish(message);
            }
        };
    }
}

package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.Setting;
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

    /** 朋友圈: the articles, newest first, each answered as ArrayList<ArticleEntity>. */
    public static void loadArticles(Context context, String userName, Listener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        NetworkUtils.request(context, Setting.serverUrl + "api/ArticleList.aspx", params, XmlDom.class, false,
                new DetailCallback(listener, context));
    }

    /** One article with all its praises and replies, answered as a list of one. */
    public static void getArticleDetail(Context context, String userName, String articleId, Listener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("articleId", articleId);
        NetworkUtils.request(context, Setting.serverUrl + "api/ArticleDetail.aspx", params, XmlDom.class, false,
                new DetailCallback(listener, context));
    }

    /** opType 1 praise or un-praise, 2 reply (content, extra = the user replied to), 3 delete, 4 report; answers the server's text. */
    public static void operateArticle(Context context, String userName, String articleId, int opType, String content,
            String extra, Listener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("articleId", articleId);
        params.put("opType", String.valueOf(opType));
        params.put("content", content);
        params.put("extra", extra);
        NetworkUtils.request(context, Setting.serverUrl + "api/OperateArticle.aspx", params, String.class, true,
                new StringCallback(listener));
    }
}

/*
 * Sends the mobile circle's requests to Setting.serverUrl and hands the parsed answers to a
 * Listener. Most calls go through send, which cancels a request when there is no network and can
 * show a progress until it ends. Each call pairs an endpoint with the callback that parses that
 * endpoint's XML or text. The user calls (login, register, reload) build their params in
 * requestUser and wrap the listener with ending, so onFinish always follows. Task rewards share
 * state through Setting.currentTask: showTasks sets it, hasPending compares against it and
 * clearPending empties it.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.FriendsFansControl;
import com.eldaNia.mobilecircle.RedPacketView;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.eldaNia.mobilecircle.tool.ProgressHelper;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 朋友圈服务: the requests of the mobile circle, each handing its reply to a callback.
 */
public final class FriendsService {

    private FriendsService() {
    }

    /**
     * Callers must implement onSuccess and onFailure. The other hooks default to doing nothing.
     */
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
        // Sent as POST.
        requestUser(context, "api/Login.aspx", params(), userName, password, true, listener);
    }

    /** Creates the account and signs it in, as login does. */
    public static void register(Context context, String userName, String password, String nickName, String email,
            String sex, boolean post, Listener listener) {
        // Unlike the other user calls, the caller chooses GET or POST here.
        requestUser(context, "api/Register.aspx", params("NickName", nickName, "Email", email, "Sex", sex), userName,
                password, post, listener);
    }

    /** Reads the signed-in user's record again (e.g. its coins), stored as login stores it. */
    public static void reloadUser(Context context, String userName, Listener listener) {
        // Sent with an empty password.
        requestUser(context, "api/UserInfo.aspx", params(), userName, "", true, listener);
    }

    /** Signs in the user record that a third-party login was answered with. */
    public static void signIn(Context context, String xml, Listener listener) {
        // No request is made: the given XML is fed straight to the login parser, with empty
        // credentials and a null url.
        new LoginCallback(ending(listener), context, "", "").onSuccess(xml, null);
    }

    private static void requestUser(Context context, String path, Map<String, String> params, String userName,
            String password, boolean post, Listener listener) {
        // Put last, so these values replace any UserName or PassWord already in the map.
        params.put("UserName", userName);
        params.put("PassWord", password);
        NetworkUtils.request(context, Setting.serverUrl + path, params, String.class, post,
                new LoginCallback(ending(listener), context, userName, password));
    }

    /**
     * Ends every request with the listener's onFinish. A refused sign-in (no user; the parser
     * showed the server's tip) ends in onFailure(null).
     */
    private static Listener ending(Listener listener) {
        // Only onStart is passed on unchanged. onCancel and onMessage are not overridden here, so
        // they reach nobody.
        return new Listener() {
            @Override
            public void onSuccess(Object result) {
                // A null result reaches the listener as onFailure(null). In every case onFinish
                // follows, with a null message on this path.
                if (result == null) {
                    listener.onFailure(null);
                } else {
                    listener.onSuccess(result);
                }
                listener.onFinish(null);
            }

            @Override
            public void onFailure(String message) {
                // Failure and error are both followed by onFinish, carrying the same message.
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
        // Sent as GET. The XML answer is parsed by DetailCallback.
        send(context, "api/ArticleList.aspx", params("userName", userName), XmlDom.class, new DetailCallback(listener, context),
                listener, false);
    }

    /** One article with all its praises and replies, answered as a list of one. */
    public static void getArticleDetail(Context context, String userName, String articleId, Listener listener) {
        send(context, "api/ArticleDetail.aspx", params("userName", userName, "articleId", articleId), XmlDom.class,
                new DetailCallback(listener, context), listener, false);
    }

    /** opType 1 praise or un-praise, 2 reply (content, extra = the user replied to), 3 delete, 4 report; answers the server's text. */
    public static void operateArticle(Context context, String userName, String articleId, int opType, String content,
            String extra, Listener listener) {
        // Calls NetworkUtils directly as a POST, so it skips send's network check and the onCancel
        // call.
        NetworkUtils.request(context, Setting.serverUrl + "api/OperateArticle.aspx", params("userName", userName, "articleId",
                articleId, "opType", "" + opType, "content", content, "extra", extra), String.class, true, new StringCallback(listener));
    }

    public static void searchUsers(Context context, String userName, String keyWord, int page, int pageSize, Listener listener) {
        send(context, "api/SearchUser.aspx", params("userName", userName, "keyWord", keyWord, "page", "" + page,
                "pageSize", "" + pageSize), XmlDom.class, new UserListCallback(listener, context), listener, false);
    }

    /** type 1: recommended users, 2: my fans, 3: users who give beans for a follow. */
    public static void loadUsers(Context context, String userName, int type, int page, int pageSize, boolean showProgress, Listener listener) {
        // Only this list call lets the caller ask for a progress.
        send(context, "api/UserList.aspx", params("userName", userName, "type", "" + type, "page", "" + page,
                "pageSize", "" + pageSize), XmlDom.class, new UserListCallback(listener, context), listener, showProgress);
    }

    public static void sendRedPacket(Context context, String userName, int count, int totalBeans, String message,
            int tempType, int packetType, String targetId, Listener listener) {
        // Sent as GET through send; the answer goes to SuccessTipsCallback.
        send(context, "api/SendRedPacket.aspx", params("userName", userName, "count", "" + count, "totalBeans", "" + totalBeans,
                "message", message, "tempType", "" + tempType, "packetType", "" + packetType, "targetId", targetId),
                XmlDom.class, new SuccessTipsCallback(listener), listener, false);
    }

    /** The red bags the user sent and received. */
    public static void getRedBagList(Context context, String userName, Listener listener) {
        send(context, "api/RedBagList.aspx", params("userName", userName), XmlDom.class,
                new RedBagListCallback(listener, context), listener, false);
    }

    /** Whether the user took on task action and has not been rewarded for it yet. */
    public static boolean hasPending(Context context, String action) {
        // A plain comparison with the one task kept in Setting.currentTask. Only one task can be
        // pending at a time.
        return action.equals(Setting.currentTask);
    }

    /** Submits the done task action for its reward. */
    public static void flushPending(Context context, String userName, String action) {
        // No listener is given, so a missing network reaches only the callback's onFailure.
        send(context, "api/TaskReward.aspx", params("userName", userName, "action", action), XmlDom.class,
                new ExchangeResultCallback(action, context), null, false);
    }

    static void clearPending(Context context, String action) {
        // Clears the task only if it is the one named, so a different current task is kept.
        if (hasPending(context, action)) {
            Setting.currentTask = "";
        }
    }

    /** Reloads the open fans lists, the pages a reward changes. */
    static void refreshPage(Context context, String action) {
        Launcher launcher = Launcher.getInstance(context);
        // A null launcher ends the loop at once, which makes the method do nothing. Only
        // FriendsFansControl windows are refreshed.
        for (int i = 0; launcher != null && i < launcher.windowLayout.getChildCount(); i++) {
            if (launcher.windowLayout.getChildAt(i) instanceof FriendsFansControl) {
                ((FriendsFansControl) launcher.windowLayout.getChildAt(i)).refresh();
            }
        }
    }

    /** Opens the window the action names. */
    static void openTargetPage(Context context, String action) {
        Launcher launcher = Launcher.getInstance(context);
        if (launcher == null) {
            return;
        }
        // Only these two actions open a window; any other action does nothing.
        if ("FriendsAndFans".equals(action)) {
            launcher.openWindow(new FriendsFansControl(launcher, launcher.getWindowParams(), 2), action,
                    launcher.getString(R.string.my_fans), "");
        } else if ("SendRedPacket".equals(action)) {
            launcher.openWindow(new RedPacketView(launcher, launcher.getWindowParams()), action,
                    launcher.getString(R.string.send_red_packet), "");
        }
    }

    /** The reward tip and coins over the desktop, fading out. */
    static void showRewardTips(Context context, String tips, String coins) {
        Launcher launcher = Launcher.getInstance(context);
        if (launcher == null) {
            return;
        }
        // The overlay is added on top of the activity's content view, so it covers every window.
        ViewGroup root = launcher.findViewById(android.R.id.content);
        RelativeLayout div = new RelativeLayout(launcher);
        TextView text = new TextView(launcher);
        text.setText(tips + "\n" + launcher.getString(R.string.reward_coins, coins));
        text.setTextColor(Color.WHITE);
        // A red background at 0xcc alpha, about 80% opaque.
        text.setBackgroundColor(Color.argb(0xcc, 0xc0, 0x30, 0x30));
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 24, 24, 24);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-2, -2);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        div.addView(text, p);
        // The full-size holder lets CENTER_IN_PARENT put the tip in the middle of the screen.
        root.addView(div, new ViewGroup.LayoutParams(-1, -1));
        // Fades the whole overlay from opaque to clear over 2.5 seconds.
        ObjectAnimator fade = ObjectAnimator.ofFloat(div, View.ALPHA, 1f, 0f).setDuration(2500);
        // The cleanup listener is given the overlay and its parent.
        fade.addListener(new AnimatorCleanupListener(div, root, null));
        fade.start();
    }

    /**
     * Takes keys and values in turn, so the count must be even. For example, ("a","1","b","2")
     * gives {a=1, b=2}. A repeated key keeps its last value.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Sends to the server, showing a progress until the answer when asked. Without a network the
     * request is cancelled: the listener gets onCancel, then the failure.
     */
    private static <T> void send(Context context, String path, Map<String, String> params, Class<T> cls,
            final NetworkUtils.RequestCallback<T> callback, Listener listener, boolean showProgress) {
        String url = Setting.serverUrl + path;
        // With no network, the listener gets onCancel with the url and the callback gets a
        // CONNECT_ERROR failure. Neither onStart nor onFinish is called.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onCancel(url);
            }
            callback.onFailure(NetworkUtils.NetworkFialEnum.CONNECT_ERROR, context.getString(R.string.net_error), url);
            return;
        }
        if (!showProgress) {
            // All calls that go through send use GET, the false argument.
            NetworkUtils.request(context, url, params, cls, false, callback);
            return;
        }
        final ProgressHelper progress = new ProgressHelper();
        progress.show(context, true);
        // Wraps the callback so that the progress is closed in onFinish, before the callback's own
        // onFinish runs.
        NetworkUtils.request(context, url, params, cls, false, new NetworkUtils.RequestCallback<T>() {
            public void onStart(String u) { callback.onStart(u); }
            public void onSuccess(T result, String u) { callback.onSuccess(result, u); }
            public void onFailure(NetworkUtils.NetworkFialEnum type, String message, String u) { callback.onFailure(type, message, u); }
            public void onError(String message) { callback.onError(message); }
            public void onFinish(String u) {
                progress.dismiss();
                callback.onFinish(u);
            }
        });
    }

    /** The most searched words, as List<String>. */
    public static void getHotKeywords(Context context, Listener listener) {
        send(context, "api/HotKeywords.aspx", params(), String.class, new KeywordListCallback(listener), listener, false);
    }

    /** The meme rooms, as List<MemeRoomItem>; a non-empty answer is cached when cache is set. */
    public static void getMemeRoomList(Context context, boolean cache, Listener listener) {
        // The cache flag is passed through to MemeRoomListCallback.
        send(context, "api/MemeRoomList.aspx", params(), String.class, new MemeRoomListCallback(listener, context, cache),
                listener, false);
    }

    /** Caches the running custom ads; the listener gets the request url. */
    public static void getCustomAdLists(Context context, Listener listener) {
        // all=0 asks for the running ads only. getAllCustomAdLists sends all=1.
        send(context, "api/CustomAdList.aspx", params("all", "0"), String.class, new CustomAdCallback(listener, context),
                listener, false);
    }

    /** Caches all custom ads, ended ones too; the listener gets the request url. */
    public static void getAllCustomAdLists(Context context, Listener listener) {
        send(context, "api/CustomAdList.aspx", params("all", "1"), String.class, new AllCustomAdCallback(listener, context),
                listener, false);
    }

    /** Follows (or unfollows) targetUser; answers an AttentationResultEntity. */
    public static void attention(Context context, String userName, String targetUser, boolean follow, Listener listener) {
        // type 1 follows and 0 unfollows.
        send(context, "api/Attention.aspx", params("userName", userName, "targetUser", targetUser, "type", follow ? "1" : "0"),
                XmlDom.class, new AttentionCallback(listener, context), listener, false);
    }

    /** targetUser's homepage summary as seen by userName, a Map of its fields. */
    public static void getSummary(Context context, String userName, String targetUser, Listener listener) {
        send(context, "api/UserSummary.aspx", params("userName", userName, "targetUser", targetUser), XmlDom.class,
                new SummaryCallback(listener, context), listener, false);
    }

    /** One page of the user's red bags, newest first. */
    public static void getRedBagPage(Context context, String userName, int page, int pageSize, Listener listener) {
        send(context, "api/RedBagList.aspx", params("userName", userName, "page", "" + page, "pageSize", "" + pageSize),
                XmlDom.class, new RedBagPageCallback(listener, context), listener, false);
    }

    /** Opens a red bag sent to the user: the bag, or null when none is left for them. */
    public static void openRedBag(Context context, String userName, String redBagId, Listener listener) {
        send(context, "api/OpenRedBag.aspx", params("userName", userName, "id", redBagId), XmlDom.class,
                new RedBagCallback(listener, context), listener, false);
    }

    /** Saves the user's delivery address; answers 1 when saved. */
    public static void saveAddress(Context context, String userName, String address, Listener listener) {
        send(context, "api/SaveAddress.aspx", params("UserName", userName, "Address", address), XmlDom.class,
                new ResultCodeCallback(listener), listener, false);
    }

    /** Reports a user; answers 1 when taken, 0 for an unknown user or a report made before. */
    public static void reportUser(Context context, String userName, String targetUser, Listener listener) {
        send(context, "api/ReportUser.aspx", params("userName", userName, "targetUser", targetUser),
                XmlDom.class, new SuccessCodeCallback(listener), listener, false);
    }

    /** 任务: the server's tasks; picking one takes it on (its action, id and data) and opens its page. */
    public static void showTasks(final Context context) {
        // A user who is not signed in is sent to the login instead, and no request is made.
        if (!Setting.isLoggedIn()) {
            CircleTool.showLogin(context);
            return;
        }
        // No listener is passed, so a missing network shows only the network-error toast from
        // onFailure.
        send(context, "api/TaskList.aspx", params(), XmlDom.class, new NetworkUtils.RequestCallback<XmlDom>() {
            public void onStart(String url) {
            }

            public void onSuccess(XmlDom xml, String url) {
                final List<XmlDom> tasks = xml.tags("Task");
                CharSequence[] rows = new CharSequence[tasks.size()];
                for (int i = 0; i < rows.length; i++) {
                    // Each row shows the task's Data and Reward texts.
                    rows[i] = context.getString(R.string.task_row, tasks.get(i).text("Data"), tasks.get(i).text("Reward"));
                }
                new AlertDialog.Builder(context).setTitle(R.string.tasks).setItems(rows, (dialog, which) -> {
                    // Picking a task makes it the current one before its page opens, so hasPending
                    // reports it from then on.
                    Setting.currentTask = tasks.get(which).text("Action");
                    Setting.setTaskId(tasks.get(which).text("ID"));
                    Setting.setTaskData(tasks.get(which).text("Data"));
                    openTargetPage(context, Setting.currentTask);
                }).show();
            }

            public void onFailure(NetworkUtils.NetworkFialEnum type, String message, String url) {
                ToastUtils.show(R.string.net_error);
            }
        }, null, false);
    }
}

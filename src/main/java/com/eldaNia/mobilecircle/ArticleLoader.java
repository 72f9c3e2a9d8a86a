/*
 * A resizable window listing the circle's articles through its own feed-mode
 * ArticleDetailActivity. The same ListView can switch to an about-me list. refresh asks
 * FriendsService for articles under the current user name, and Refresher stores the result in
 * items before starting a RefreshTask. items and detail.items are separate lists: updateItems
 * copies into the adapter's list, while showAboutMe reads items. Closing article windows call
 * replace to keep this feed in step.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ListView;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.AboutMe;
import com.eldaNia.mobilecircle.entity.Article2ReplyEntity;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.mobilewindowlib.mobiletool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈: the circle's articles from the server, newest first; "about me" lists the replies to the
 * signed-in user.
 */
public class ArticleLoader extends BaseControl {
    final ArticleDetailActivity detail;
    final ListView list;
    List<ArticleEntity> items = new ArrayList<>();

    public ArticleLoader(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        setResizable(true);
        setBackEnabled(true);
        View view = LayoutInflater.from(context).inflate(R.layout.article_loader, this, false);
        addView(view, Setting.createLayoutParams(0, 0, -1, -1));
        list = view.findViewById(R.id.lv_articles);
        // Starts empty; updateItems fills it in place, so the adapter keeps one backing list.
        detail = new ArticleDetailActivity(context, new ArrayList<>(), true);
        view.findViewById(R.id.tv_circle).setOnClickListener(v -> refresh());
        view.findViewById(R.id.tv_about_me).setOnClickListener(v -> showAboutMe());
        updateLayout(params);
        refresh();
        // Opening the circle also fetches and caches the meme rooms and custom ads.
        FriendsService.getMemeRoomList(context, true, null);
        FriendsService.getCustomAdLists(context, null);
        FriendsService.getAllCustomAdLists(context, null);
    }

    public void refresh() {
        // Re-read on every refresh, so a sign-in or sign-out since the last load is sent with the
        // request.
        detail.currentUserName = ArticleDetailActivity.userName(getContext());
        FriendsService.loadArticles(getContext(), detail.currentUserName, new Refresher(this));
    }

    void updateItems(List<ArticleEntity> items) {
        detail.items.clear();
        detail.items.addAll(items);
        // Setting the adapter again, not just notifying it, also brings the feed back after
        // showAboutMe swapped in its own adapter.
        list.setAdapter(detail.articleAdapter);
    }

    /** Shows article a in place of the one with id, as an article's window left it; null drops it. */
    void replace(String id, ArticleEntity a) {
        // Walking backward lets remove(i) run without skipping the next entry, and every copy with
        // that id is handled.
        for (int i = detail.items.size() - 1; i >= 0; i--) {
            if (detail.items.get(i).getmID().equals(id)) {
                if (a == null) {
                    detail.items.remove(i);
                } else {
                    detail.items.set(i, a);
                }
            }
        }
        detail.articleAdapter.notifyDataSetChanged();
    }

    /** 与我相关: replies to my articles and to my replies, by others. */
    void showAboutMe() {
        if (!Setting.isLoggedIn()) {
            CircleTool.showLogin(getContext());
            return;
        }
        String me = Setting.getUserInfo(getContext()).UserName;
        List<AboutMe> replies = new ArrayList<>();
        // With me "u1": a reply by "u2" aimed at u1 counts on any article, and one by u2 aimed at
        // nobody counts on u1's own article. u1's own replies never count. The list comes from
        // items, the last server result.
        for (ArticleEntity a : items) {
            for (Article2ReplyEntity r : a.getmReplyList()) {
                if (!me.equals(r.getmUserName()) && (me.equals(r.getToUserName())
                        || r.getToUserName().isEmpty() && me.equals(a.getmUserName()))) {
                    replies.add(new AboutMe(r.getmUserName(), r.getmUserNick(), r.getmContent()));
                }
            }
        }
        list.setAdapter(new AboutMeAdapter(getContext(), replies));
    }

    static class Refresher implements FriendsService.Listener {
        final ArticleLoader loader;

        Refresher(ArticleLoader loader) {
            this.loader = loader;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(Object result) {
            // The server list replaces items before the task starts.
            loader.items = (List<ArticleEntity>) result;
            new RefreshTask(this).execute();
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(R.string.article_load_failed);
        }
    }
}

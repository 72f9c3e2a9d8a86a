/*
 * Toggles the viewer's praise on an article. The flag, count, praiser list and icon change on
 * screen at once, and then FriendsService reports the change to the server, with
 * PraiseResultListener receiving the answer. A visitor who is not logged in gets the login screen
 * instead.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.Article2praisedEntity;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.mobilewindowlib.data.UserInfo;

class PraiseClickListener implements View.OnClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final ArticleEntity article;
    final ArticleDetailActivity.ArticleAdapter.ViewHolder holder;

    PraiseClickListener(ArticleDetailActivity.ArticleAdapter adapter, ArticleEntity article, ArticleDetailActivity.ArticleAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.article = article;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (Setting.isLoggedIn()) {

            String praise = "";
            UserInfo userInfo = Setting.getUserInfo(adapter.detail.context);
            // The new entry is built for both branches but only added when praising; un-praising
            // discards it.
            Article2praisedEntity newPraised = new Article2praisedEntity();

            newPraised.setmUserName(userInfo.UserName);
            newPraised.setmUserNick(userInfo.NickName);

            // Only the exact string "0" means not praised, so "1", null or any other value takes
            // the un-praise branch. For example, a flag of "1" with a count of 5 becomes "0" with
            // a count of 4.
            if (!"0".equals(article.getmIsPraised())) {
                article.setmIsPraised("0");

                article.setPraisedCount(article.getPraisedCount() - 1);

                holder.praiseIcon.setImageResource(R.drawable.good_normal);
                for (Article2praisedEntity praised :
                        article.getmPraisedList()) {
                    if (praised.getmUserName().equals(userInfo.UserName)) {
                        // The break right after remove is needed, because continuing the for-each
                        // over the changed list would throw ConcurrentModificationException. Only
                        // the first entry with the viewer's name is removed.
                        article.getmPraisedList().remove(praised);
                        break;
                    }
                }
            } else {
                article.getmPraisedList().add(newPraised);
                praise = "";
                article.setmIsPraised("1");

                holder.praiseIcon.setImageResource(R.drawable.good_pressed);

                article.setPraisedCount(article.getPraisedCount() + 1);
            }
            article.setStrPraised("");
            // The praised row is hidden once no praisers remain, and is otherwise redrawn from the
            // updated list.
            if (article.getmPraisedList() == null || article.getmPraisedList().size() == 0) {
                holder.praisedView.setVisibility(View.GONE);
            } else {
                adapter.detail.bindPraisedList(holder.praisedView, article);
            }

            String userName = Setting.getUserInfo(adapter.detail.context).UserName;
            // The server call follows the local update, so the screen changes before any answer
            // arrives. The same operation type and empty texts are sent for praising and
            // un-praising.
            FriendsService.operateArticle(adapter.detail.context, userName,
                    article.getmID(),
                    1,//操作类型
                    praise, "", new PraiseResultListener(this));
        } else {
            CircleTool.showLogin(adapter.detail.context);
        }
    }
}

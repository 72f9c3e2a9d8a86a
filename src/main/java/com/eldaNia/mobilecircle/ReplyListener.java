/*
 * Adds a newly posted reply to the open article once the server accepts it. The returned ID, the
 * sent text and the current user become a reply entry at the head of the list, and then the
 * article view is redrawn.
 */
package com.eldaNia.mobilecircle;

import com.eldaNia.Setting;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.Article2ReplyEntity;
import com.eldaNia.mobilecircle.view.MyTextViewEx;
import com.mobilewindowlib.data.UserInfo;

import java.util.List;

class ReplyListener implements FriendsService.Listener{
    final ArticleDetailActivity detail;
    final String content;
    final MyTextViewEx view;
    ReplyListener(ArticleDetailActivity detail, String content, MyTextViewEx view) {
        this.detail = detail;
        this.content = content;
        this.view = view;
    }

    @Override
    public void onSuccess(Object obj) {
        // The success object is cast to String, so any other type throws ClassCastException. A
        // null ID leaves the list unchanged.
        String replyId = (String) obj;
        if (replyId != null) {
            List<Article2ReplyEntity> replies = detail.article.getmReplyList();
            Article2ReplyEntity replyEntity = new Article2ReplyEntity();
            UserInfo userInfo = Setting.getUserInfo(detail.context);
            replyEntity.setmContent(content);
            replyEntity.setmID(replyId);
            replyEntity.setmUserName(userInfo.UserName);
            replyEntity.setmUserNick(userInfo.NickName);
            // The reply target is read from the detail screen when the answer arrives, not when
            // the reply was sent.
            replyEntity.setToUserName(detail.toUserName);
            replyEntity.setToUserNick(detail.toUserNick);
            // Inserting at index 0 places the newest reply first.
            replies.add(0, replyEntity);
            detail.article.setStrReply("");
            // The last argument is true only when the article has at least one praiser, so a null
            // or empty list gives false.
            detail.articleAdapter.refreshArticle(view, detail.article, (detail.article.getmPraisedList() != null && detail.article.getmPraisedList().size() > 0));
        }

    }

    /**
     * Failures, errors and messages are ignored, so on any of them the reply is not added.
     */
    @Override
    public void onFailure(String json) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onMessage(String err) {

    }
}

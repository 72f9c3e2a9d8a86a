package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.mobilecircle.entity.Article2FileEntity;
import com.eldaNia.mobilecircle.entity.Article2ReplyEntity;
import com.eldaNia.mobilecircle.entity.Article2praisedEntity;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.eldaNia.mobilecircle.entity.WebsiteInfo;
import com.mobilewindowlib.mobiletool.ParseUtils;

import java.util.ArrayList;

/**
 * Reads the server's XML replies into entities.
 */
final class XmlResponseParser {

    private XmlResponseParser() {
    }

    /** Every <Article> of the answer, with its praises, replies, images, voice, link and place. */
    static ArrayList<ArticleEntity> parseDetail(Context context, XmlDom dom) {
        ArrayList<ArticleEntity> articles = new ArrayList<>();
        for (XmlDom a : dom.tags("Article")) {
            ArticleEntity article = new ArticleEntity();
            article.setmID(a.text("ID"));
            article.setmUserName(ParseUtils.toText(a.text("UserName")));
            article.setmNickName(ParseUtils.toText(a.text("NickName")));
            article.setmContent(ParseUtils.toText(a.text("Content")));
            article.setmIsPraised(ParseUtils.toText(a.text("IsPraised")));
            article.setPraisedCount(ParseUtils.toInt(a.text("PraisedCount")));
            for (XmlDom p : a.tags("Praised")) {
                Article2praisedEntity praised = new Article2praisedEntity();
                praised.setmUserName(ParseUtils.toText(p.text("UserName")));
                praised.setmUserNick(ParseUtils.toText(p.text("NickName")));
                article.getmPraisedList().add(praised);
            }
            for (XmlDom r : a.tags("Reply")) {
                Article2ReplyEntity reply = new Article2ReplyEntity();
                reply.setmID(r.text("ID"));
                reply.setmUserName(ParseUtils.toText(r.text("UserName")));
                reply.setmUserNick(ParseUtils.toText(r.text("NickName")));
                reply.setToUserName(ParseUtils.toText(r.text("ToUserName")));
                reply.setToUserNick(ParseUtils.toText(r.text("ToUserNick")));
                reply.setmContent(ParseUtils.toText(r.text("Content")));
                article.getmReplyList().add(reply);
            }
            for (XmlDom image : a.tags("Image")) {
                article.getmImageList().add(image.text());
            }
            if (a.text("Voice") != null) {
                article.setmVoice(new Article2FileEntity(a.text("Voice")));
            }
            XmlDom link = a.child("Link");
            if (link != null) {
                article.setmWebsite(new WebsiteInfo(link.text("Url"), link.text("Title"), link.text("Detail")));
            }
            article.setLocation(a.text("Latitude"), a.text("Longitude"), ParseUtils.toText(a.text("Location")));
            article.setmInfoID(a.text("InfoID"));
            article.setmVideoUrl(a.text("Video"));
            articles.add(article);
        }
        return articles;
    }
}

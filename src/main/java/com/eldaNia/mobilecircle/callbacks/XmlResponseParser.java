/*
 * Turns the server's XML answers into the circle's entities. Each static method walks one parsed
 * XmlDom and copies tag text into new objects; sign-in and ads parse the raw string themselves.
 * Text fields go through ParseUtils.toText and counts through ParseUtils.toInt, while ids,
 * coordinates and URLs are copied as they are, so those can be null when a tag is missing. The
 * single and list red-bag readers share the redBag helper, and parseRedBagPage simply delegates to
 * parseRedBagList. The class keeps no state, so its methods may be called in any order.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.mobilecircle.entity.Article2FileEntity;
import com.eldaNia.mobilecircle.entity.AttentationResultEntity;
import com.eldaNia.mobilecircle.entity.Article2ReplyEntity;
import com.eldaNia.mobilecircle.entity.Article2praisedEntity;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.eldaNia.mobilecircle.entity.RedBagEntity;
import com.eldaNia.mobilecircle.entity.UserEntity;
import com.eldaNia.mobilecircle.entity.WebsiteInfo;
import com.eldaNia.mobilecircle.show.MemeRoomItem;
import com.mobilewindowcenter.DataCache;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.ParseUtils;

import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the server's XML replies into entities.
 */
final class XmlResponseParser {

    /**
     * Only static methods are offered, so no instance is ever made.
     */
    private XmlResponseParser() {
    }

    /**
     * The user record of a sign-in reply: null when the server refused, its tip then shown when
     * showTips is set, or when the reply is no XML.
     */
    static UserInfo parseUserInfo(Context context, String xml, String userName, String password, boolean showTips) {
        // A reply that is not XML makes the XmlDom constructor throw SAXException, which is caught
        // below and returns null without showing any tip.
        try {
            XmlDom dom = new XmlDom(xml);
            // Only a success value that reads as 1 goes on; every other value returns null, and
            // the server's Tips text is shown only when showTips is set.
            if (ParseUtils.toInt(dom.text("success")) != 1) {
                if (showTips) {
                    com.mobilewindowlib.mobiletool.Setting.showTip(context, ParseUtils.toText(dom.text("Tips")));
                }
                return null;
            }
            // Every field of the returned user comes from the reply's tags.
            UserInfo user = new UserInfo(context);
            user.UserName = ParseUtils.toText(dom.text("UserName"));
            user.NickName = ParseUtils.toText(dom.text("NickName"));
            user.Sex = ParseUtils.toText(dom.text("Sex"));
            user.HeadIMG = ParseUtils.toText(dom.text("HeadIMG"));
            user.ID = ParseUtils.toText(dom.text("ID"));
            // MoBi is the only numeric field and goes through toInt.
            user.MoBi = ParseUtils.toInt(dom.text("MoBi"));
            return user;
        } catch (SAXException e) {
            return null;
        }
    }

    /** Every <Article> of the answer, with its praises, replies, images, voice, link and place. */
    static ArrayList<ArticleEntity> parseDetail(Context context, XmlDom dom) {
        // Articles keep the order of the reply. Each new ArticleEntity already owns its own
        // praise, reply and image lists, so nested items are appended there and nothing is shared
        // between articles.
        ArrayList<ArticleEntity> articles = new ArrayList<>();
        for (XmlDom a : dom.tags("Article")) {
            ArticleEntity article = new ArticleEntity();
            // The id is copied as it is, so it stays null when the article has no ID tag.
            article.setmID(a.text("ID"));
            article.setmUserName(ParseUtils.toText(a.text("UserName")));
            article.setmNickName(ParseUtils.toText(a.text("NickName")));
            article.setmContent(ParseUtils.toText(a.text("Content")));
            article.setmIsPraised(ParseUtils.toText(a.text("IsPraised")));
            article.setPraisedCount(ParseUtils.toInt(a.text("PraisedCount")));
            // Each praise becomes an entry appended to the article's own praised list, in tag
            // order.
            for (XmlDom p : a.tags("Praised")) {
                Article2praisedEntity praised = new Article2praisedEntity();
                praised.setmUserName(ParseUtils.toText(p.text("UserName")));
                praised.setmUserNick(ParseUtils.toText(p.text("NickName")));
                article.getmPraisedList().add(praised);
            }
            // Replies keep tag order; ToUserName and ToUserNick tell which reply, if any, this one
            // answers.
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
            // Each Image tag holds one URL as its own text.
            for (XmlDom image : a.tags("Image")) {
                article.getmImageList().add(image.text());
            }
            // An attachment is made only when a Voice tag exists; otherwise mVoice stays null.
            if (a.text("Voice") != null) {
                article.setmVoice(new Article2FileEntity(a.text("Voice")));
            }
            // child looks only at a direct Link element; without one, mWebsite stays null.
            XmlDom link = a.child("Link");
            if (link != null) {
                article.setmWebsite(new WebsiteInfo(link.text("Url"), link.text("Title"), link.text("Detail")));
            }
            // Latitude and longitude are passed as they are, while the place name goes through
            // toText.
            article.setLocation(a.text("Latitude"), a.text("Longitude"), ParseUtils.toText(a.text("Location")));
            article.setmInfoID(a.text("InfoID"));
            article.setmVideoUrl(a.text("Video"));
            articles.add(article);
        }
        return articles;
    }

    /** The <User> records; empty, never null. */
    static ArrayList<UserEntity> parseUserList(Context context, XmlDom dom) {
        // Starts empty, so an answer with no User tags yields an empty list.
        ArrayList<UserEntity> users = new ArrayList<>();
        for (XmlDom u : dom.tags("User")) {
            users.add(new UserEntity(ParseUtils.toText(u.text("UserName")), ParseUtils.toText(u.text("NickName")),
                    ParseUtils.toInt(u.text("Fans")), ParseUtils.toInt(u.text("Beans"))));
        }
        return users;
    }

    /** The <RedBag> records, or null without an answer. */
    static ArrayList<RedBagEntity> parseRedBagList(Context context, XmlDom dom) {
        // Unlike parseUserList, a missing answer gives null here rather than an empty list.
        if (dom == null) {
            return null;
        }
        ArrayList<RedBagEntity> bags = new ArrayList<>();
        for (XmlDom b : dom.tags("RedBag")) {
            bags.add(redBag(b));
        }
        return bags;
    }

    /**
     * Shared by the list and single red-bag readers, so both map the same six tags the same way.
     */
    private static RedBagEntity redBag(XmlDom b) {
        return new RedBagEntity(b.text("ID"), ParseUtils.toText(b.text("UserName")), ParseUtils.toInt(b.text("Count")),
                ParseUtils.toInt(b.text("Beans")), ParseUtils.toInt(b.text("Left")), ParseUtils.toText(b.text("Message")));
    }

    /** A page of red bags reads as the list does. */
    static ArrayList<RedBagEntity> parseRedBagPage(Context context, XmlDom dom) {
        return parseRedBagList(context, dom);
    }

    /** The bag just opened, or null when it was refused. */
    static RedBagEntity parseRedBag(Context context, XmlDom dom) {
        // Returns null either when there is no answer or when the answer has no direct RedBag
        // child.
        XmlDom bag = dom == null ? null : dom.child("RedBag");
        return bag == null ? null : redBag(bag);
    }

    static AttentationResultEntity parseAttention(Context context, XmlDom dom) {
        // A missing answer gives null; otherwise the success code and tip are wrapped as they are.
        return dom == null ? null
                : new AttentationResultEntity(ParseUtils.toInt(dom.text("success")), ParseUtils.toText(dom.text("Tips")));
    }

    /** The summary's fields by tag: NickName, Sex, Fans, Follows, Followed (1 when the asker follows). */
    static Map<String, String> parseSummary(Context context, XmlDom dom) {
        // Every direct child node becomes a key under its node name, with its full text as the
        // value. A later child with the same name overwrites an earlier one. Text nodes between
        // tags, if any, land under the key "#text".
        Map<String, String> summary = new HashMap<>();
        NodeList fields = dom.getElement().getChildNodes();
        for (int i = 0; i < fields.getLength(); i++) {
            summary.put(fields.item(i).getNodeName(), fields.item(i).getTextContent());
        }
        return summary;
    }

    /**
     * Starts empty and gains one item per Room tag, holding only its name.
     */
    static List<MemeRoomItem> parseMemeRoomList(Context context, XmlDom dom) {
        List<MemeRoomItem> rooms = new ArrayList<>();
        for (XmlDom r : dom.tags("Room")) {
            rooms.add(new MemeRoomItem(ParseUtils.toText(r.text("Name"))));
        }
        return rooms;
    }

    /** Keeps each ad's link under its place, "CustomAd_" + Place. */
    static void cacheCustomAds(Context context, String xml) {
        try {
            // Each ad overwrites the cache entry for its place, so the later of two ads with the
            // same Place wins. For example, Place "top" is stored under "CustomAd_top".
            for (XmlDom ad : new XmlDom(xml).tags("Ad")) {
                DataCache.save(context, "CustomAd_" + ad.text("Place"), ad.text("Url"));
            }
        } catch (SAXException e) {
            // A reply that is not XML fails in the constructor before any save, so nothing is
            // cached and earlier entries stay as they were.
            e.printStackTrace();
        }
    }
}

/*
 * Mutable record of one reply, filled field by field by XmlResponseParser.parseDetail and appended
 * to its article's reply list.
 */
package com.eldaNia.mobilecircle.entity;

/** 评论: a reply, to the article or (with toUserName) to another reply. */
public class Article2ReplyEntity {
    private String mID;
    /**
     * mContent has no default and stays null until it is set, unlike the name fields below.
     */
    private String mContent;
    /**
     * The name fields default to empty rather than null, so a reply whose target is never set
     * keeps toUserName empty.
     */
    private String mUserName = "";
    private String mUserNick = "";
    private String toUserName = "";
    private String toUserNick = "";

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmUserNick() {
        return mUserNick;
    }

    public void setmUserNick(String mUserNick) {
        this.mUserNick = mUserNick;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserNick() {
        return toUserNick;
    }

    public void setToUserNick(String toUserNick) {
        this.toUserNick = toUserNick;
    }
}

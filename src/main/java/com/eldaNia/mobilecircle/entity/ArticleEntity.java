/*
 * Mutable model of one circle article, filled by XmlResponseParser.parseDetail through its
 * setters. Its praise, reply and image lists are created with the object and are final, so callers
 * add to the lists the getters return instead of replacing them. Voice and website stay null
 * unless the reply carried those tags.
 */
package com.eldaNia.mobilecircle.entity;

import java.util.ArrayList;
import java.util.List;

/** 朋友圈文章 */
public class ArticleEntity {
    private String mID;
    private String mUserName = "";
    private String mNickName = "";
    private String mContent = "";
    /**
     * A string flag that starts as "0"; parseDetail overwrites it with the reply's IsPraised text.
     */
    private String mIsPraised = "0";
    /**
     * Filled from the PraisedCount tag, apart from mPraisedList, so it need not equal that list's
     * size.
     */
    private int praisedCount;
    private String strPraised;
    private String strReply;
    /**
     * Final and created eagerly, so the getter never returns null and every addition goes through
     * it.
     */
    private final List<Article2praisedEntity> mPraisedList = new ArrayList<>();
    private final List<Article2ReplyEntity> mReplyList = new ArrayList<>();
    private final List<String> mImageList = new ArrayList<>();
    private Article2FileEntity mVoice;
    private WebsiteInfo mWebsite;
    private String latitude;
    private String longitude;
    private String location;
    private String mInfoID;
    private String mVideoUrl;

    public String getmID() {
        return mID;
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

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmIsPraised() {
        return mIsPraised;
    }

    public void setmIsPraised(String mIsPraised) {
        this.mIsPraised = mIsPraised;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        this.praisedCount = praisedCount;
    }

    public void setStrPraised(String strPraised) {
        this.strPraised = strPraised;
    }

    public void setStrReply(String strReply) {
        this.strReply = strReply;
    }

    /**
     * Returns the live list rather than a copy; parseDetail appends to it directly.
     */
    public List<Article2praisedEntity> getmPraisedList() {
        return mPraisedList;
    }

    public List<Article2ReplyEntity> getmReplyList() {
        return mReplyList;
    }

    /**
     * Each entry is an image URL string, in the order the Image tags appeared.
     */
    public List<String> getmImageList() {
        return mImageList;
    }

    public Article2FileEntity getmVoice() {
        return mVoice;
    }

    public void setmVoice(Article2FileEntity mVoice) {
        this.mVoice = mVoice;
    }

    public WebsiteInfo getmWebsite() {
        return mWebsite;
    }

    public void setmWebsite(WebsiteInfo mWebsite) {
        this.mWebsite = mWebsite;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocation() {
        return location;
    }

    /** Where the article was written; an empty location means none. */
    public void setLocation(String latitude, String longitude, String location) {
        // The three values are always set together. Latitude and longitude stay as the raw tag
        // strings and may be null even when location has text.
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
    }

    public String getmInfoID() {
        return mInfoID;
    }

    public void setmInfoID(String mInfoID) {
        this.mInfoID = mInfoID;
    }

    public String getmVideoUrl() {
        return mVideoUrl;
    }

    /**
     * Holds the Video tag's text as it is, which is null when the tag is absent.
     */
    public void setmVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }
}

/*
 * Wraps the URL of an article's attachment; parseDetail builds one from the Voice tag's text.
 */
package com.eldaNia.mobilecircle.entity;

/** 文章的附件 (a voice clip) */
public class Article2FileEntity {
    private final String mUrl;

    public Article2FileEntity(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmUrl() {
        return mUrl;
    }
}

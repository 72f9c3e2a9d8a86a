/*
 * Immutable shared link that parseDetail builds from a Link element's Url, Title and Detail tags,
 * copied as they are, so any of them may be null.
 */
package com.eldaNia.mobilecircle.entity;

/** 分享的网址: the link, its title and its detail page. */
public class WebsiteInfo {
    private final String url;
    private final String title;
    private final String detail;

    public WebsiteInfo(String url, String title, String detail) {
        this.url = url;
        this.title = title;
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}

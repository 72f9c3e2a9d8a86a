/*
 * Holds one reply entry as three fixed strings, set once in the constructor and read back through
 * getters.
 */
package com.eldaNia.mobilecircle.entity;

/** 与我相关: a reply to me or to my article. */
public class AboutMe {
    private final String replyUserName;
    private final String replyUserNick;
    private final String content;

    public AboutMe(String replyUserName, String replyUserNick, String content) {
        this.replyUserName = replyUserName;
        this.replyUserNick = replyUserNick;
        this.content = content;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getReplyUserNick() {
        return replyUserNick;
    }

    public String getContent() {
        return content;
    }
}

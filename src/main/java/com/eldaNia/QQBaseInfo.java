/*
 * Common fields of friend-list entries: id, name, description and avatar address, each starting as
 * an empty string and filled in by the subclass constructors.
 */
package com.eldaNia;

/**
 * 好友列表的一项: a friend or a group.
 */
public class QQBaseInfo {
    protected String id = "";
    protected String name = "";
    protected String description = "";
    protected String avatarUrl = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}

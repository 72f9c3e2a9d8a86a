/*
 * Parses a server element into an id, a name and a member list. Every Friend child becomes a
 * QQUserInfo and every ChatGroup child becomes a QQGroupListInfo parsed the same way, so chat
 * groups may nest.
 */
package com.eldaNia;

import com.androidquery.util.XmlDom;

import java.util.ArrayList;

/**
 * A friend group with its members (friends, then chat groups), or a chat group.
 */
public class QQGroupListInfo extends QQBaseInfo {
    protected final ArrayList<QQBaseInfo> members = new ArrayList<QQBaseInfo>();

    /** From a Group element of the server, with its Friend and ChatGroup members, or from a ChatGroup. */
    public QQGroupListInfo(XmlDom xml) {
        id = xml.attr("id");
        name = xml.attr("name");
        for (XmlDom friend : xml.tags("Friend")) {
            members.add(new QQUserInfo(friend));
        }
        for (XmlDom chat : xml.tags("ChatGroup")) {
            members.add(new QQGroupListInfo(chat));
        }
    }

    /**
     * Returns the live list, not a copy; refreshFriend edits it directly.
     */
    public ArrayList<QQBaseInfo> getMembers() {
        return members;
    }

    public String getGroupId() {
        return id;
    }
}

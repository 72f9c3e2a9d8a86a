package com.eldaNia;

import com.androidquery.util.XmlDom;

import java.util.ArrayList;

/**
 * A friend group with its members.
 */
public class QQGroupListInfo extends QQBaseInfo {
    protected final ArrayList<QQBaseInfo> members = new ArrayList<QQBaseInfo>();

    /** From a Group element of the server, with its Friend members. */
    public QQGroupListInfo(XmlDom xml) {
        id = xml.attr("id");
        name = xml.attr("name");
        for (XmlDom friend : xml.tags("Friend")) {
            members.add(new QQUserInfo(friend));
        }
    }

    public ArrayList<QQBaseInfo> getMembers() {
        return members;
    }

    public String getGroupId() {
        return id;
    }
}

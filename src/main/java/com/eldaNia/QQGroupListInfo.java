package com.eldaNia;

import java.util.ArrayList;

/**
 * A friend group with its members.
 */
public class QQGroupListInfo extends QQBaseInfo {
    protected final ArrayList<QQBaseInfo> members = new ArrayList<QQBaseInfo>();

    public ArrayList<QQBaseInfo> getMembers() {
        return members;
    }

    public String getGroupId() {
        return id;
    }
}

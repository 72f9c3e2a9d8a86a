/*
 * Reads one Friend element's attributes into a friend entry, and supplies the display name used in
 * the lists.
 */
package com.eldaNia;

import com.androidquery.util.XmlDom;

/**
 * A friend: shown by remark, name or id; status 0 is online.
 */
public class QQUserInfo extends QQBaseInfo {
    protected String userId = "";
    protected String friendId = "";
    protected String account = "";
    protected String remarkName = "";
    protected int status;

    /** From a Friend element of the server; its account is also its id. */
    public QQUserInfo(XmlDom xml) {
        // id and account get the same attribute value in one chained assignment, so getId and
        // getFriendAccount agree until one of them is changed.
        id = account = xml.attr("account");
        userId = xml.attr("userId");
        friendId = xml.attr("friendId");
        name = xml.attr("name");
        remarkName = xml.attr("remark");
        description = xml.attr("description");
        avatarUrl = xml.attr("avatar");
        status = com.mobilewindowlib.mobiletool.ParseUtils.toInt(xml.attr("status"));
    }

    public String getUserId() {
        return userId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getFriendAccount() {
        return account;
    }

    @Override
    public String getName() {
        // Falls back from the remark to the name to the id: a remark of "" with the name "Li"
        // gives "Li", and both empty gives the account.
        if (remarkName != null && remarkName.length() > 0) {
            return remarkName;
        }
        return name != null && name.length() > 0 ? name : id;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getStatus() {
        return status;
    }
}

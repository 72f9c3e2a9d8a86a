package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.eldaNia.mobilecircle.entity.RedBagEntity;
import com.eldaNia.mobilecircle.entity.UserEntity;
import com.mobilewindowlib.mobiletool.ParseUtils;

import java.util.ArrayList;

/**
 * Reads the server's XML replies into entities.
 */
final class XmlResponseParser {

    private XmlResponseParser() {
    }

    /** The <User> records; empty, never null. */
    static ArrayList<UserEntity> parseUserList(Context context, XmlDom dom) {
        ArrayList<UserEntity> users = new ArrayList<>();
        for (XmlDom u : dom.tags("User")) {
            users.add(new UserEntity(ParseUtils.toText(u.text("UserName")), ParseUtils.toText(u.text("NickName")),
                    ParseUtils.toText(u.text("Sex")), ParseUtils.toInt(u.text("Fans")), ParseUtils.toInt(u.text("Beans"))));
        }
        return users;
    }

    /** The <RedBag> records, or null without an answer. */
    static ArrayList<RedBagEntity> parseRedBagList(Context context, XmlDom dom) {
        if (dom == null) {
            return null;
        }
        ArrayList<RedBagEntity> bags = new ArrayList<>();
        for (XmlDom b : dom.tags("RedBag")) {
            bags.add(new RedBagEntity(ParseUtils.toText(b.text("UserName")), ParseUtils.toText(b.text("Target")),
                    ParseUtils.toInt(b.text("Count")), ParseUtils.toInt(b.text("Beans")), ParseUtils.toInt(b.text("Left")),
                    ParseUtils.toText(b.text("Message"))));
        }
        return bags;
    }
}

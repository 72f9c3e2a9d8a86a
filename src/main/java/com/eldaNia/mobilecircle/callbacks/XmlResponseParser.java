package com.eldaNia.mobilecircle.callbacks;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.ParseUtils;

import org.xml.sax.SAXException;

/**
 * Reads the server's XML replies into entities.
 */
final class XmlResponseParser {

    private XmlResponseParser() {
    }

    /**
     * The user record of a sign-in reply: null when the server refused, its tip then shown when
     * showTips is set, or when the reply is no XML.
     */
    static UserInfo parseUserInfo(Context context, String xml, String userName, String password, boolean showTips) {
        try {
            XmlDom dom = new XmlDom(xml);
            if (ParseUtils.toInt(dom.text("success")) != 1) {
                if (showTips) {
                    com.mobilewindowlib.mobiletool.Setting.showTip(context, ParseUtils.toText(dom.text("Tips")));
                }
                return null;
            }
            UserInfo user = new UserInfo(context);
            user.UserName = ParseUtils.toText(dom.text("UserName"));
            user.NickName = ParseUtils.toText(dom.text("NickName"));
            user.Sex = ParseUtils.toText(dom.text("Sex"));
            user.HeadIMG = ParseUtils.toText(dom.text("HeadIMG"));
            user.ID = ParseUtils.toText(dom.text("ID"));
            user.MoBi = ParseUtils.toInt(dom.text("MoBi"));
            return user;
        } catch (SAXException e) {
            return null;
        }
    }
}

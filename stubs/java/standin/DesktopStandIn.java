package standin;

import com.mobilewindowlib.data.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app server's user centre: third-party sign-in (CenterApi.thirdLoginUrl, an XML
 * user record), the user record again ("api/UserInfo.aspx") and gift-code exchange
 * (Setting.serverUrl + "api/ExchangeCode.aspx", JSON), over
 * in-memory accounts and codes.
 */
public final class DesktopStandIn {

    /** An account: its id, profile and coins. */
    public static final class Account {
        public String userName, nickName, sex, headImg, id;
        public int coins;
    }

    public static final Map<String, Account> accounts = new HashMap<>();
    /** Unused gift codes and the coins each gives. */
    private static final Map<String, Integer> giftCodes = new HashMap<>();

    private DesktopStandIn() {
    }

    /** Installs the routes; returns the base url (no trailing "/"). */
    public static synchronized String start() {
        StandInServer.route("/api/ThirdLogin.aspx", DesktopStandIn::thirdLogin);
        StandInServer.route("/api/ExchangeCode.aspx", DesktopStandIn::exchangeCode);
        StandInServer.route("/api/UserInfo.aspx", DesktopStandIn::userInfo);
        return StandInServer.url();
    }

    /** A code the server issued; only a test or the start issues one. */
    public static synchronized void issueGiftCode(String code, int coins) {
        giftCodes.put(code, coins);
    }

    /** Finds or creates the account of platform user ID and answers it as XML. */
    private static synchronized String thirdLogin(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        String platform = call.param("platform");
        String id = call.param("ID");
        if (platform == null || platform.isEmpty() || id == null || id.isEmpty()) {
            return "<Result><success>0</success><Tips>platform and ID are needed</Tips></Result>";
        }
        String userName = platform + "_" + id;
        Account a = accounts.get(userName);
        if (a == null) {
            a = new Account();
            a.userName = userName;
            a.id = id;
            accounts.put(userName, a);
        }
        a.nickName = value(call.param("NickName"), a.nickName);
        a.sex = value(call.param("Sex"), a.sex);
        a.headImg = value(call.param("HeadIMG"), a.headImg);
        return record(a);
    }

    /** UserName's record as it stands now (e.g. its coins), as the sign-in routes answer it. */
    private static synchronized String userInfo(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        Account a = accounts.get(call.param("UserName"));
        return a != null ? record(a) : "<Result><success>0</success><Tips>Unknown user</Tips></Result>";
    }

    /** The XML user record that the sign-in routes answer. */
    static String record(Account a) {
        return "<Result><success>1</success><UserName>" + xml(a.userName) + "</UserName><NickName>" + xml(a.nickName)
                + "</NickName><Sex>" + xml(a.sex) + "</Sex><HeadIMG>" + xml(a.headImg) + "</HeadIMG><ID>" + xml(a.id)
                + "</ID><MoBi>" + a.coins + "</MoBi></Result>";
    }

    /** Redeems Code for UserName when fingerPrint is the MD5 of the two joined. */
    private static synchronized String exchangeCode(StandInServer.Call call) {
        call.type = "application/json; charset=utf-8";
        String user = value(call.param("UserName"), "");
        String code = value(call.param("Code"), "");
        Account a = accounts.get(user);
        if (a == null) {
            return json(0, "Unknown user");
        }
        if (!UserInfo.getFingerPrint(user + code).equals(call.param("fingerPrint"))) {
            return json(0, "Bad signature");
        }
        String goods = goodsCodes.get(code);
        if (goods != null) {
            if (!addresses.containsKey(user)) {
                return json(2, "A delivery address is needed");
            }
            goodsCodes.remove(code);
            return json(1, "Exchanged: " + goods + ", sent to " + addresses.get(user));
        }
        Integer coins = giftCodes.remove(code);
        if (coins == null) {
            return json(0, "The code is wrong or used");
        }
        a.coins += coins;
        return json(1, "Exchanged: " + coins + " coins, " + a.coins + " in all");
    }

    private static String value(String value, String otherwise) {
        return value == null ? otherwise : value;
    }

    private static String json(int success, String message) {
        return "{\"success\":" + success + ",\"message\":\"" + message.replace("\"", "\\\"") + "\"}";
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Each user's delivery address, which codes for goods need. */
    public static final Map<String, String> addresses = new HashMap<>();
    /** Unused codes for goods and the goods each gives. */
    private static final Map<String, String> goodsCodes = new HashMap<>();

    public static synchronized void issueGoodsCode(String code, String goods) {
        goodsCodes.put(code, goods);
    }
}

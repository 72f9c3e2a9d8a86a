package standin;

import static com.mobilewindowlib.mobiletool.ParseUtils.toInt;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the app server's mobile circle: user search and lists over DesktopStandIn.accounts
 * and follow relations, homepage summaries, red packets paid from the sender's coins, their records
 * and opening, tasks and their rewards, delivery addresses, group sales, user reports, hot keywords
 * from the searches, meme rooms and custom ads, all in memory.
 */
public final class CircleStandIn {

    /** user → the users who follow them. */
    private static final Map<String, Set<String>> fans = new HashMap<>();
    private static final List<Packet> packets = new ArrayList<>();
    private static final Map<String, Set<String>> rewarded = new HashMap<>();
    /** "follower\nuser" pairs whose follow was paid a packet of the user's fans bag. */
    private static final Set<String> paidFollows = new HashSet<>();
    private static final List<Map<String, Object>> sales = new ArrayList<>();

    private static final class Packet {
        String sender, target, message;
        int id, type, count, beans, left;
    }

    private CircleStandIn() {
    }

    /** Installs the routes (and the user centre's); returns the base url (no trailing "/"). */
    public static synchronized String start() {
        DesktopStandIn.start();
        StandInServer.route("/api/SearchUser.aspx", CircleStandIn::searchUsers);
        StandInServer.route("/api/UserList.aspx", CircleStandIn::userList);
        StandInServer.route("/api/SendRedPacket.aspx", CircleStandIn::sendRedPacket);
        StandInServer.route("/api/RedBagList.aspx", CircleStandIn::redBagList);
        StandInServer.route("/api/TaskReward.aspx", CircleStandIn::taskReward);
        StandInServer.route("/api/SaveAddress.aspx", CircleStandIn::saveAddress);
        StandInServer.route("/api/GroupSaleList.aspx", CircleStandIn::groupSales);
        StandInServer.route("/api/Attention.aspx", CircleStandIn::attention);
        StandInServer.route("/api/UserSummary.aspx", CircleStandIn::summary);
        StandInServer.route("/api/OpenRedBag.aspx", CircleStandIn::openRedBag);
        StandInServer.route("/api/ReportUser.aspx", CircleStandIn::reportUser);
        StandInServer.route("/api/HotKeywords.aspx", CircleStandIn::hotKeywords);
        StandInServer.route("/api/MemeRoomList.aspx", CircleStandIn::memeRoomList);
        StandInServer.route("/api/CustomAdList.aspx", CircleStandIn::customAds);
        StandInServer.route("/api/TaskList.aspx", CircleStandIn::taskList);
        return StandInServer.url();
    }

    public static synchronized void addUser(String userName, String nickName, int coins) {
        DesktopStandIn.Account a = new DesktopStandIn.Account();
        a.userName = userName;
        a.nickName = nickName;
        a.coins = coins;
        DesktopStandIn.accounts.put(userName, a);
    }

    public static synchronized void follow(String fan, String user) {
        fans.computeIfAbsent(user, k -> new HashSet<>()).add(fan);
    }

    public static synchronized void addGroupSale(String title, int price, int joined) {
        Map<String, Object> sale = new HashMap<>();
        sale.put("title", title);
        sale.put("price", price);
        sale.put("joined", joined);
        sales.add(sale);
    }

    /** Users whose name or nick holds keyWord. */
    private static synchronized String searchUsers(StandInServer.Call call) {
        String key = value(call, "keyWord").toLowerCase();
        searched.merge(key, 1, Integer::sum);
        Map<String, Integer> found = new TreeMap<>();
        for (DesktopStandIn.Account a : DesktopStandIn.accounts.values()) {
            if (!key.isEmpty() && (a.userName + "\n" + a.nickName).toLowerCase().contains(key)) {
                found.put(a.userName, 0);
            }
        }
        return users(call, found);
    }

    /** type 2: the user's fans; 3: users who give beans for a follow; else everyone else. */
    private static synchronized String userList(StandInServer.Call call) {
        String me = value(call, "userName");
        Map<String, Integer> found = new TreeMap<>();
        String type = value(call, "type");
        if ("2".equals(type)) {
            for (String fan : fans.getOrDefault(me, new HashSet<>())) {
                found.put(fan, 0);
            }
        } else if ("3".equals(type)) {
            for (Packet p : packets) {
                if (p.type == 1 && p.left > 0 && !p.sender.equals(me)) {
                    found.put(p.sender, p.beans / p.count);
                }
            }
        } else {
            for (String name : DesktopStandIn.accounts.keySet()) {
                if (!name.equals(me)) {
                    found.put(name, 0);
                }
            }
        }
        return users(call, found);
    }

    /** The page asked for of users (name → beans a follow earns) as XML. */
    private static String users(StandInServer.Call call, Map<String, Integer> found) {
        call.type = "text/xml; charset=utf-8";
        int size = toInt(call.param("pageSize"));
        List<String> names = new ArrayList<>(found.keySet());
        StringBuilder xml = new StringBuilder("<Result><success>1</success>");
        for (int i = toInt(call.param("page")) * size; i >= 0 && i < names.size() && size-- > 0; i++) {
            DesktopStandIn.Account a = DesktopStandIn.accounts.get(names.get(i));
            xml.append("<User><UserName>").append(xml(a.userName)).append("</UserName><NickName>").append(xml(a.nickName))
                    .append("</NickName><Fans>")
                    .append(fans.getOrDefault(a.userName, new HashSet<>()).size()).append("</Fans><Beans>")
                    .append(found.get(a.userName)).append("</Beans></User>");
        }
        return xml.append("</Result>").toString();
    }

    /** Takes totalBeans from the sender's coins for count packets. */
    private static synchronized String sendRedPacket(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        DesktopStandIn.Account a = DesktopStandIn.accounts.get(value(call, "userName"));
        int count = toInt(call.param("count"));
        int beans = toInt(call.param("totalBeans"));
        int type = toInt(call.param("packetType"));
        String refused = a == null ? "Unknown user" : count <= 0 || beans <= 0 ? "Packets and beans must be more than 0"
                : type == 3 && count != 1 && beans <= count * 2 ? "The beans must be more than twice the packets"
                : beans > a.coins ? "Not enough coins" : null;
        if (refused != null) {
            return "<Result><Success>0</Success><Tips>" + refused + "</Tips></Result>";
        }
        a.coins -= beans;
        Packet p = new Packet();
        p.sender = a.userName;
        p.target = value(call, "targetId");
        p.message = value(call, "message");
        p.type = type;
        p.count = p.left = count;
        p.beans = beans;
        p.id = packets.size() + 1;
        packets.add(0, p);
        return "<Result><Success>1</Success><Tips>Sent " + count + " red packets, " + beans + " beans; " + a.coins
                + " coins left</Tips></Result>";
    }

    /** A page (default the first ten) of the red bags the user sent or that were sent to them, newest first. */
    private static synchronized String redBagList(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        String me = value(call, "userName");
        int size = call.param("pageSize") == null ? 10 : toInt(call.param("pageSize"));
        int skip = toInt(call.param("page")) * size;
        StringBuilder xml = new StringBuilder("<Result>");
        for (Packet p : packets) {
            if ((p.sender.equals(me) || p.target.equals(me)) && skip-- <= 0 && size-- > 0) {
                redBag(xml, p);
            }
        }
        return xml.append("</Result>").toString();
    }

    private static void redBag(StringBuilder xml, Packet p) {
        xml.append("<RedBag><ID>").append(p.id).append("</ID><UserName>").append(xml(p.sender)).append("</UserName><Count>")
                .append(p.count).append("</Count><Beans>").append(p.beans).append("</Beans><Left>").append(p.left)
                .append("</Left><Message>").append(xml(p.message)).append("</Message></RedBag>");
    }

    /** The tasks: id, action, data (what to do) and the coins it pays. */
    private static final String[][] TASKS = {{"1", "FriendsAndFans", "Look at your fans", "10"},
            {"2", "SendRedPacket", "Send your fans a red packet", "20"}};

    private static String taskList(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        StringBuilder xml = new StringBuilder("<Result>");
        for (String[] t : TASKS) {
            xml.append("<Task><ID>").append(t[0]).append("</ID><Action>").append(t[1]).append("</Action><Data>").append(t[2])
                    .append("</Data><Reward>").append(t[3]).append("</Reward></Task>");
        }
        return xml.append("</Result>").toString();
    }

    /** Rewards a done task action once, its coins: 1 with the coins, 2 when rewarded before, 0 for no user or task. */
    private static synchronized String taskReward(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        DesktopStandIn.Account a = DesktopStandIn.accounts.get(value(call, "userName"));
        String[] task = null;
        for (String[] t : TASKS) {
            task = t[1].equals(value(call, "action")) ? t : task;
        }
        if (a == null || task == null) {
            return "<Result><success>0</success></Result>";
        }
        if (!rewarded.computeIfAbsent(a.userName, k -> new HashSet<>()).add(value(call, "action"))) {
            return "<Result><success>2</success><CurrentCoins>" + a.coins + "</CurrentCoins></Result>";
        }
        a.coins += toInt(task[3]);
        return "<Result><success>1</success><CurrentCoins>" + a.coins + "</CurrentCoins><Tips>Task done: +" + task[3]
                + " coins</Tips></Result>";
    }

    private static synchronized String saveAddress(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        String user = value(call, "UserName");
        String address = value(call, "Address").trim();
        boolean ok = DesktopStandIn.accounts.containsKey(user) && !address.isEmpty();
        if (ok) {
            DesktopStandIn.addresses.put(user, address);
        }
        return "<Result><success>" + (ok ? 1 : 0) + "</success></Result>";
    }

    /** A page of the group sales and how many there are. */
    private static synchronized String groupSales(StandInServer.Call call) {
        call.type = "application/json; charset=utf-8";
        int size = toInt(call.param("pageSize"));
        int from = Math.min(sales.size(), Math.max(0, toInt(call.param("page")) * size));
        Map<String, Object> answer = new HashMap<>();
        answer.put("groupInfoList", sales.subList(from, Math.min(sales.size(), from + size)));
        answer.put("tips", "Group sales open now: " + sales.size());
        return new Gson().toJson(answer);
    }

    private static String value(StandInServer.Call call, String name) {
        String v = call.param(name);
        return v == null ? "" : v;
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Searches by keyword, counted for the hot keywords. */
    private static final Map<String, Integer> searched = new TreeMap<>();
    private static final Set<String> reports = new HashSet<>();
    private static final List<String> memeRooms = new ArrayList<>();
    /** Custom ads: place, title, url, "1" while running. */
    private static final List<String[]> ads = new ArrayList<>();

    public static synchronized void addMemeRoom(String name) {
        memeRooms.add(name);
    }

    public static synchronized void addCustomAd(String place, String title, String url, boolean running) {
        ads.add(new String[]{place, title, url, running ? "1" : "0"});
    }

    /**
     * type 1 follows targetUser, else unfollows; both users must exist and differ. A first follow
     * pays the follower one packet of targetUser's fans bag while any is left.
     */
    private static synchronized String attention(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        String me = value(call, "userName");
        DesktopStandIn.Account target = DesktopStandIn.accounts.get(value(call, "targetUser"));
        if (!DesktopStandIn.accounts.containsKey(me) || target == null || me.equals(target.userName)) {
            return "<Result><success>0</success><Tips>Sign in to follow another user</Tips></Result>";
        }
        boolean follow = "1".equals(value(call, "type"));
        String paid = "";
        if (follow) {
            follow(me, target.userName);
            for (Packet p : packets) {
                if (p.type == 1 && p.left > 0 && p.sender.equals(target.userName) && paidFollows.add(me + "\n" + p.sender)) {
                    p.left--;
                    DesktopStandIn.accounts.get(me).coins += p.beans / p.count;
                    paid = " and got a red packet of " + p.beans / p.count + " beans";
                }
            }
        } else {
            fans.getOrDefault(target.userName, new HashSet<>()).remove(me);
        }
        return "<Result><success>1</success><Tips>" + (follow ? "Followed " : "Unfollowed ") + xml(target.nickName)
                + paid + "</Tips></Result>";
    }

    /** targetUser's nick, sex, fans and follows, and whether userName follows them. */
    private static synchronized String summary(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        DesktopStandIn.Account a = DesktopStandIn.accounts.get(value(call, "targetUser"));
        if (a == null) {
            call.status = 404;
            return "";
        }
        int follows = 0;
        for (Set<String> f : fans.values()) {
            follows += f.contains(a.userName) ? 1 : 0;
        }
        Set<String> mine = fans.getOrDefault(a.userName, new HashSet<>());
        return "<Summary><NickName>" + xml(a.nickName) + "</NickName><Sex>" + xml(a.sex) + "</Sex><Fans>" + mine.size()
                + "</Fans><Follows>" + follows + "</Follows><Followed>" + (mine.contains(value(call, "userName")) ? 1 : 0)
                + "</Followed></Summary>";
    }

    /** Pays one packet of a bag sent to the user into their coins while any is left. */
    private static synchronized String openRedBag(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        String me = value(call, "userName");
        for (Packet p : packets) {
            if (value(call, "id").equals("" + p.id) && p.target.equals(me) && p.left > 0 && DesktopStandIn.accounts.containsKey(me)) {
                p.left--;
                DesktopStandIn.accounts.get(me).coins += p.beans / p.count;
                StringBuilder xml = new StringBuilder("<Result><success>1</success>");
                redBag(xml, p);
                return xml.append("</Result>").toString();
            }
        }
        return "<Result><success>0</success><Tips>No packet left for you</Tips></Result>";
    }

    /** Takes one report per user pair, of another existing user. */
    private static synchronized String reportUser(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        String me = value(call, "userName"), target = value(call, "targetUser");
        boolean taken = DesktopStandIn.accounts.containsKey(me) && DesktopStandIn.accounts.containsKey(target)
                && !me.equals(target) && reports.add(me + "\n" + target);
        return "<Result><Success>" + (taken ? 1 : 0) + "</Success></Result>";
    }

    /** The ten words searched most, most first. */
    private static synchronized String hotKeywords(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        List<String> words = new ArrayList<>(searched.keySet());
        words.remove("");
        words.sort((x, y) -> searched.get(y) - searched.get(x));
        StringBuilder xml = new StringBuilder("<Result>");
        for (String w : words.subList(0, Math.min(10, words.size()))) {
            xml.append("<keyword>").append(xml(w)).append("</keyword>");
        }
        return xml.append("</Result>").toString();
    }

    private static synchronized String memeRoomList(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        StringBuilder xml = new StringBuilder("<Result>");
        for (String room : memeRooms) {
            xml.append("<Room><Name>").append(xml(room)).append("</Name></Room>");
        }
        return xml.append("</Result>").toString();
    }

    /** The running ads, or all of them with all=1. */
    private static synchronized String customAds(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        StringBuilder xml = new StringBuilder("<Result>");
        for (String[] ad : ads) {
            if ("1".equals(ad[3]) || "1".equals(value(call, "all"))) {
                xml.append("<Ad><Place>").append(xml(ad[0])).append("</Place><Title>").append(xml(ad[1]))
                        .append("</Title><Url>").append(xml(ad[2])).append("</Url></Ad>");
            }
        }
        return xml.append("</Result>").toString();
    }
}

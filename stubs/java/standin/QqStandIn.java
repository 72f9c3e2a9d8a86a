package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app server's QQ friend lists (Setting.serverUrl + "api/qq/..."): each user's
 * groups, with friends (online status) and chat groups, in memory, listed, moved, renamed and deleted.
 */
public final class QqStandIn {

    /** A friend of one user: status 0 is online. */
    public static final class Friend {
        public String userId, account, name, remark = "", description = "", avatar = "";
        public int friendId, status;
    }

    public static final class Group {
        public int id;
        public String name;
        public final List<Friend> friends = new ArrayList<>();
        /** The chat groups listed in this group. */
        public final List<Group> chats = new ArrayList<>();
    }

    /** Each user's groups, by user name. */
    public static final Map<String, List<Group>> lists = new HashMap<>();
    private static int lastId;

    private QqStandIn() {
    }

    /** Installs the routes; returns the base url (no trailing "/"). */
    public static synchronized String start() {
        StandInServer.route("/api/qq/FriendList.aspx", QqStandIn::list);
        StandInServer.route("/api/qq/MoveFriend.aspx", QqStandIn::move);
        StandInServer.route("/api/qq/OperateFriend.aspx", QqStandIn::operate);
        StandInServer.route("/api/qq/RenameFriend.aspx", QqStandIn::rename);
        return StandInServer.url();
    }

    /** Adds account as a friend of owner in the group named, made when missing; only tests and the start add. */
    public static synchronized Friend addFriend(String owner, String groupName, String account, String name, int status) {
        Group group = group(owner, groupName);
        Friend f = new Friend();
        f.friendId = ++lastId;
        f.userId = String.valueOf(10000 + f.friendId);
        f.account = account;
        f.name = name;
        f.status = status;
        group.friends.add(f);
        return f;
    }

    /** Adds the chat group name to owner's group named, as addFriend does. */
    public static synchronized void addChatGroup(String owner, String groupName, String name) {
        Group chat = new Group();
        chat.id = ++lastId;
        chat.name = name;
        group(owner, groupName).chats.add(chat);
    }

    private static Group group(String owner, String groupName) {
        List<Group> groups = lists.computeIfAbsent(owner, k -> new ArrayList<>());
        Group group = groups.stream().filter(g -> g.name.equals(groupName)).findFirst().orElse(null);
        if (group == null) {
            group = new Group();
            group.id = ++lastId;
            group.name = groupName;
            groups.add(group);
        }
        return group;
    }

    private static synchronized String list(StandInServer.Call call) {
        if (!DesktopStandIn.accounts.containsKey(call.param("UserName"))) {
            return fail(call, "Please sign in");
        }
        StringBuilder s = new StringBuilder();
        for (Group g : groups(call)) {
            s.append("<Group id=\"").append(g.id).append("\" name=\"").append(xml(g.name)).append("\">");
            for (Friend f : g.friends) {
                s.append("<Friend userId=\"").append(f.userId).append("\" friendId=\"").append(f.friendId)
                        .append("\" account=\"").append(xml(f.account)).append("\" name=\"").append(xml(f.name))
                        .append("\" remark=\"").append(xml(f.remark)).append("\" status=\"").append(f.status)
                        .append("\" description=\"").append(xml(f.description)).append("\" avatar=\"")
                        .append(xml(f.avatar)).append("\"/>");
            }
            for (Group c : g.chats) {
                s.append("<ChatGroup id=\"").append(c.id).append("\" name=\"").append(xml(c.name)).append("\"/>");
            }
            s.append("</Group>");
        }
        return ok(call, s.toString());
    }

    private static synchronized String move(StandInServer.Call call) {
        Group target = groups(call).stream().filter(g -> String.valueOf(g.id).equals(call.param("groupId"))).findFirst().orElse(null);
        Friend f = target == null ? null : find(call, x -> String.valueOf(x.friendId).equals(call.param("friendId")), true);
        if (f == null) {
            return fail(call, "No such friend or group");
        }
        target.friends.add(0, f);
        return ok(call, "");
    }

    private static synchronized String operate(StandInServer.Call call) {
        if (!"3".equals(call.param("op"))) {
            return fail(call, "Unknown operation");
        }
        return find(call, f -> f.account.equals(call.param("account")), true) == null ? fail(call, "No such friend") : ok(call, "");
    }

    private static synchronized String rename(StandInServer.Call call) {
        Friend f = find(call, x -> x.userId.equals(call.param("userId")), false);
        if (f == null) {
            return fail(call, "No such friend");
        }
        f.remark = call.param("remark");
        return ok(call, "");
    }

    private static List<Group> groups(StandInServer.Call call) {
        return lists.getOrDefault(call.param("UserName"), new ArrayList<>());
    }

    /** The caller's first friend that matches; taken out of its group when remove is set. */
    private static Friend find(StandInServer.Call call, Predicate<Friend> match, boolean remove) {
        for (Group g : groups(call)) {
            for (Friend f : g.friends) {
                if (match.test(f)) {
                    if (remove) {
                        g.friends.remove(f);
                    }
                    return f;
                }
            }
        }
        return null;
    }

    private static String ok(StandInServer.Call call, String content) {
        call.type = "text/xml; charset=utf-8";
        return "<Result><success>1</success>" + content + "</Result>";
    }

    private static String fail(StandInServer.Call call, String tips) {
        call.type = "text/xml; charset=utf-8";
        return "<Result><success>0</success><Tips>" + xml(tips) + "</Tips></Result>";
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

package standin;

import com.google.gson.Gson;
import com.welnotix.android.cloudapi.ResultCode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the streaming app's user-system and API servers (APIConfig): in-memory accounts with
 * tokens, profile, follows, missions and awards, family, friends, sign-in, bag and recharge records.
 * User system under /us/, API under /api/; an unknown or expired token answers ACCESS_TOKEN_EXPIRED.
 */
public final class StreamStandIn {

    public static final int OK = 1, WRONG = 40001, TAKEN = 40002, BAD_CODE = 40003, REFUSED = 40004;

    /** One account; tests may arrange its data. */
    public static final class Account {
        public long id, coin, familyCost, cuteNo;
        public String name, pwd, mobile, nickName, enterInfo, pic, location, cid;
        public int sex, constellation, dayLogins;
        public Long familyId;
        public boolean chestOpened;
        public final Set<Long> follows = new LinkedHashSet<>(), friends = new LinkedHashSet<>(), requests = new LinkedHashSet<>(),
                managed = new LinkedHashSet<>(), guarded = new LinkedHashSet<>(), cuteNos = new LinkedHashSet<>();
        /** mission id to award state: 0 completed, 1 awarded */
        public final Map<String, Integer> missions = new LinkedHashMap<>();
        public final Map<Long, Integer> bag = new LinkedHashMap<>();
        public final List<Long> recharges = new ArrayList<>();
        public final Set<String> signDays = new LinkedHashSet<>();
    }

    public static final Map<Long, String> families = new HashMap<>();
    private static final List<Account> accounts = new ArrayList<>();
    private static final Map<String, Account> tokens = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();
    private static final Gson gson = new Gson();

    private StreamStandIn() {
    }

    private static final class Fail extends Exception {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    public static synchronized String start() {
        StandInServer.route("/us/", call -> answer(call, true));
        StandInServer.route("/api/", call -> answer(call, false));
        return StandInServer.url();
    }

    public static synchronized Account account(String name, String pwd) {
        Account a = new Account();
        a.id = 1000 + accounts.size();
        a.name = name;
        a.pwd = pwd;
        a.nickName = name;
        accounts.add(a);
        return a;
    }

    public static synchronized Account find(String name) {
        for (Account a : accounts) {
            if (name != null && (name.equals(a.name) || name.equals(a.mobile))) {
                return a;
            }
        }
        return null;
    }

    public static synchronized String token(Account a) {
        String token = Long.toHexString(random.nextLong());
        tokens.put(token, a);
        return token;
    }

    /** Issues the captcha (for auth_key) or SMS code (for a mobile) that a user would read. */
    public static synchronized String code(String key) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(key, code);
        return code;
    }

    private static synchronized String answer(StandInServer.Call c, boolean userSystem) {
        c.type = "application/json; charset=utf-8";
        try {
            return ok(userSystem ? userSystem(c, c.path.substring(4)) : api(c, c.path.substring(5).split("/")));
        } catch (Fail f) {
            return gson.toJson(Map.of("code", f.code));
        }
    }

    private static String ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", OK);
        answer.put("data", data);
        return gson.toJson(answer);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void check(boolean condition, int code) throws Fail {
        if (!condition) {
            throw new Fail(code);
        }
    }

    private static void checkCode(String key, String code) throws Fail {
        check(key != null && code != null && code.equals(codes.remove(key)), BAD_CODE);
    }

    private static Object userSystem(StandInServer.Call c, String path) throws Fail {
        Account a;
        // a password travels in a POST body, never in the URL
        check(!path.equals("login") && !path.startsWith("register/") || c.method.equals("POST"), REFUSED);
        if (path.equals("login")) {
            if (c.param("auth_key") != null) {
                checkCode(c.param("auth_key"), c.param("auth_code"));
            }
            a = find(c.param("login_name"));
            check(a != null && a.pwd != null && a.pwd.equals(c.param("pwd")), WRONG);
        } else if (path.startsWith("register/")) {
            boolean mobile = path.equals("register/mobile");
            String name = c.param(mobile ? "mobile" : "username");
            checkCode(mobile ? name : c.param("auth_key"), c.param(mobile ? "sms_code" : "auth_code"));
            check(find(name) == null, TAKEN);
            a = account(name, c.param("pwd"));
            a.mobile = mobile ? name : null;
        } else if (path.startsWith("third/")) {
            String channel = path.substring(6);
            check(channel.equals("maomi") || c.param("sign") != null && !c.param("sign").isEmpty(), REFUSED);
            String name = channel + "_" + c.param("user_id");
            a = find(name);
            if (a == null) {
                a = account(name, null);
                if (c.param("gold") != null) {
                    a.nickName = c.param("nick_name");
                    a.pic = c.param("pic");
                    a.coin = Long.parseLong(c.param("gold"));
                }
            }
        } else {
            throw new Fail(REFUSED);
        }
        return map("access_token", token(a));
    }

    private static Account byId(String id) {
        for (Account a : accounts) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static List<Object> page(List<Long> list, int page, int size) {
        List<Object> records = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            records.add(map("amount", list.get(i)));
        }
        return records;
    }

    private static Object api(StandInServer.Call c, String[] segments) throws Fail {
        String route = segments[0] + "/" + segments[1];
        if (route.equals("public/family_info_client")) {
            long familyId = Long.parseLong(segments[2]);
            check(families.containsKey(familyId), REFUSED);
            return map("family_id", familyId, "name", families.get(familyId));
        }
        Account a = tokens.get(segments.length > 2 ? segments[2] : c.param("access_token"));
        check(a != null, ResultCode.ACCESS_TOKEN_EXPIRED.value());
        String id1 = c.param("id1");
        switch (route) {
            case "push/mobile_bind":
                a.cid = c.param("cid");
                return null;
            case "user/add_following":
                a.follows.add(Long.parseLong(segments[3]));
                return null;
            case "user/del_following":
                check(a.follows.remove(Long.parseLong(segments[3])), REFUSED);
                return null;
            case "user/following_list":
                return a.follows;
            case "user/bag_info":
                List<Object> gifts = new ArrayList<>();
                a.bag.forEach((gift, count) -> gifts.add(map("gift_id", gift, "count", count)));
                return gifts;
            case "mission/list":
                return map("completed_mission", a.missions);
            case "mission/award":
                check(Integer.valueOf(0).equals(a.missions.get(c.param("mission_id"))), REFUSED);
                a.missions.put(c.param("mission_id"), 1);
                a.coin += 50;
                a.bag.merge(1L, 1, Integer::sum);
                return null;
            case "user/family_cost_info":
                check(a.familyId != null, REFUSED);
                return map("cost", a.familyCost);
            case "user/edit":
                a.nickName = c.params.getOrDefault("nick_name", a.nickName);
                a.pic = c.params.getOrDefault("pic", a.pic);
                a.location = c.params.getOrDefault("location", a.location);
                a.sex = Integer.parseInt(c.params.getOrDefault("sex", String.valueOf(a.sex)));
                a.constellation = Integer.parseInt(c.params.getOrDefault("constellation", String.valueOf(a.constellation)));
                return null;
            case "user/edit_enter_info":
                a.enterInfo = c.param("info");
                return null;
            case "user/info":
                return map("id", a.id, "nick_name", a.nickName, "enter_info", a.enterInfo, "pic", a.pic, "location", a.location, "sex", a.sex,
                        "constellation", a.constellation, "family", a.familyId == null ? null : map("family_id", a.familyId, "name", families.get(a.familyId)));
            case "user/info_complete":
                return map("complete", a.pic != null && a.location != null && a.sex != 0);
            case "user/account_info":
                return map("coin", a.coin);
            case "user/recharge_records":
                return page(a.recharges, Integer.parseInt(c.param("page")), Integer.parseInt(c.param("size")));
            case "user/day_login":
                a.dayLogins++;
                return null;
            case "user/managed_rooms":
                return a.managed;
            case "user/guard_rooms":
                return a.guarded;
            case "friend/apply":
                Account b = byId(id1);
                check(b != null && b != a, REFUSED);
                if (a.requests.remove(b.id)) {
                    a.friends.add(b.id);
                    b.friends.add(a.id);
                } else {
                    b.requests.add(a.id);
                }
                return null;
            case "friend/list":
                return a.friends;
            case "sign/check":
                check(a.signDays.add(LocalDate.now().toString()), REFUSED);
                a.coin += 10;
                return map("coin", 10);
            case "sign/record":
                return map("days", a.signDays.size());
            case "sign/chest":
                check(a.signDays.size() >= 3 && !a.chestOpened, REFUSED);
                a.chestOpened = true;
                a.coin += 100;
                return map("coin", 100);
            case "shop/set_curr_mmno":
                check(a.cuteNos.contains(Long.parseLong(id1)), REFUSED);
                a.cuteNo = Long.parseLong(id1);
                return null;
            default:
                throw new Fail(REFUSED);
        }
    }
}

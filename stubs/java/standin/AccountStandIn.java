package standin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app server's account routes: log in, register (Setting.serverUrl +
 * "api/Login.aspx", "api/Register.aspx", answering the XML user record that DesktopStandIn's
 * third-party login answers) and find password ("Tools/FindPassword.aspx": "1" when an account has
 * the email, "2" when none has), over DesktopStandIn.accounts.
 */
public final class AccountStandIn {
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> emails = new HashMap<>();

    private AccountStandIn() {
    }

    /** Installs the routes (and DesktopStandIn's); returns the base url (no trailing "/"). */
    public static synchronized String start() {
        StandInServer.route("/api/Login.aspx", AccountStandIn::login);
        StandInServer.route("/api/Register.aspx", AccountStandIn::register);
        StandInServer.route("/Tools/FindPassword.aspx", AccountStandIn::findPassword);
        return DesktopStandIn.start();
    }

    /** Adds an account, as registering does; false when the name is taken. */
    public static boolean addUser(String userName, String password, String nickName, String email, String sex) {
        synchronized (DesktopStandIn.class) {
            if (DesktopStandIn.accounts.containsKey(userName)) {
                return false;
            }
            DesktopStandIn.Account a = new DesktopStandIn.Account();
            a.userName = userName;
            a.nickName = nickName;
            a.sex = sex;
            a.headImg = "";
            a.id = String.valueOf(DesktopStandIn.accounts.size() + 1);
            DesktopStandIn.accounts.put(userName, a);
            passwords.put(userName, password);
            emails.put(userName, email);
            return true;
        }
    }

    private static String login(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        synchronized (DesktopStandIn.class) {
            String user = call.param("UserName");
            String password = passwords.get(user);
            return password != null && password.equals(call.param("PassWord")) ? DesktopStandIn.record(DesktopStandIn.accounts.get(user))
                    : refuse("Wrong user name or password");
        }
    }

    private static String register(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        String user = call.param("UserName");
        synchronized (DesktopStandIn.class) {
            return addUser(user, call.param("PassWord"), call.param("NickName"), call.param("Email"), call.param("Sex"))
                    ? DesktopStandIn.record(DesktopStandIn.accounts.get(user)) : refuse("The user name is taken");
        }
    }

    private static String findPassword(StandInServer.Call call) {
        synchronized (DesktopStandIn.class) {
            return emails.containsValue(call.param("email")) ? "1" : "2";
        }
    }

    private static String refuse(String tips) {
        return "<Result><success>0</success><Tips>" + tips + "</Tips></Result>";
    }
}

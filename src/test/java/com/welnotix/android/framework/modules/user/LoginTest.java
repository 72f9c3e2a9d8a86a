/*
 * Covers the login, register and day-login commands of the user module as seen through
 * CommandCenter events and Cache. Most cases go through loginAs, which requires LOGIN_FINISHED
 * with code 1 and the user id StreamStandIn holds for the name; names built from System.nanoTime
 * keep accounts from different tests apart.
 */
package com.welnotix.android.framework.modules.user;

import static com.welnotix.android.framework.modules.Command.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.welnotix.android.R;
import com.welnotix.android.cloudapi.ResultCode;
import com.welnotix.android.cloudapi.result.LoginInfo;
import com.welnotix.android.framework.command.CommandCall;
import com.welnotix.android.framework.storage.cache.Cache;
import com.welnotix.android.framework.storage.preferences.Preferences;
import com.welnotix.android.framework.utils.UserUtils;
import com.welnotix.android.sdk.lib.util.EnvironmentUtils;
import com.welnotix.android.sdk.lib.util.debug.DebugFlags;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StreamStandIn;
import standin.StreamStandIn.Account;

public class LoginTest extends StreamTestBase {

    @Test
    public void loginByNameAndPassword() {
        Account a = account();
        send(LOGIN, a.name, "wrong");
        // A wrong password ends with StreamStandIn.WRONG and leaves no access token.
        assertEquals(StreamStandIn.WRONG, code(LOGIN_FINISHED));
        assertNull(Cache.readAccessToken());

        Preferences.edit().putString("push_client_id", "cid1").apply();
        loginAs(a.name, LOGIN, a.name, "pw");
        assertEquals(Cache.readAccessToken(), Cache.readLoginInfoList().get(0).getAccessToken());
        // The test polls the account for the push client id stored before login rather than
        // checking it once.
        waitFor(() -> "cid1".equals(a.cid));
    }

    @Test
    public void loginWithAuthCode() {
        Account a = account();
        // The auth code is StreamStandIn.code of the key passed just before it.
        loginAs(a.name, LOGIN_WITH_AUTH_CODE, a.name, "pw", "key", StreamStandIn.code("key"));
    }

    @Test
    public void loginByCachedAccount() {
        Account a = account();
        loginAs(a.name, LOGIN, a.name, "pw");
        LoginInfo info = Cache.readLoginInfoList().get(0);
        // info is read before clearUserData, so LOGIN_BY_CACHE works from the object alone and
        // restores its token.
        UserUtils.clearUserData();
        loginAs(a.name, LOGIN_BY_CACHE, info);
        assertEquals(info.getAccessToken(), Cache.readAccessToken());
    }

    @Test
    public void appStartLogsInWithStoredTokenUnlessExpired() {
        Account a = account();
        Cache.writeAccessToken(StreamStandIn.token(a));
        app.onCreate();
        assertEquals(1, code(LOGIN_FINISHED));
        assertEquals(a.id, UserUtils.getUserId());
        // settle lets the first start's requests end before onCreate runs again.
        settle();

        Cache.writeAccessToken("expired");
        // An unknown token is answered with ACCESS_TOKEN_EXPIRED, after which the token is removed
        // and the user info cleared.
        app.onCreate();
        waitFor(() -> Cache.readAccessToken() == null);
        assertEquals(ResultCode.ACCESS_TOKEN_EXPIRED.value(), code(LOGIN_FINISHED));
        assertFalse(UserUtils.hasUserInfo());
    }

    @Test
    public void registerByNameThenRefusedWhenTaken() {
        String name = "n" + System.nanoTime();
        loginAs(name, REGISTER, app, name, "pw", StreamStandIn.code("k"), "k");
        // The same name again fails, shown only by the register_fail toast.
        send(REGISTER, app, name, "pw", StreamStandIn.code("k"), "k");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.register_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerByPhone() {
        // 139 followed by at most eight digits of nanoTime keeps the number to at most 11 digits.
        String phone = "139" + System.nanoTime() % 100000000;
        loginAs(phone, PHONE_REGISTER, app, phone, StreamStandIn.code(phone), "pw");
    }

    @Test
    public void dayLoginOncePerDay() {
        Account a = loggedIn();
        send(DO_DAY_LOGIN, a.id);
        send(DO_DAY_LOGIN, a.id);
        // Two sends count once; lowering the stored value by one lets the third send count again,
        // so dayLogins ends at 2 and settle shows no later change.
        Cache.writeDayLoginMap(Map.of(a.id, Cache.readDayLoginMap().get(a.id) - 1));
        send(DO_DAY_LOGIN, a.id);
        waitFor(() -> a.dayLogins == 2);
        settle();
        assertEquals(2, a.dayLogins);
    }

    @Test
    public void partnerLoginsForTheirChannels() {
        send(LOGIN_BY_THIRD_ENTRY, "42", "t", "sig");
        // The channel decides the user-name prefix: juwan_lianyun turns id 42 into juwan_42, pjly
        // turns 7 into paojiao_7, maomi turns 9 into maomi_9.
        EnvironmentUtils.CHANNEL = "juwan_lianyun";
        loginAs("juwan_42", LOGIN_BY_THIRD_ENTRY, "42", "t", "sig");
        assertEquals("42", Preferences.getString("third_entry_user_id", null));

        EnvironmentUtils.CHANNEL = "pjly";
        loginAs("paojiao_7", LOGIN_BY_THIRD_ENTRY_WITH_GOLD, "7", "Nick", "a.png", "300", "sig");
        assertEquals(300, StreamStandIn.find("paojiao_7").coin);

        EnvironmentUtils.CHANNEL = "maomi";
        // Null nickname, picture, gold and signature still log in.
        loginAs("maomi_9", LOGIN_BY_THIRD_ENTRY_WITH_GOLD, "9", null, null, null, null);
    }

    @Test
    public void commandCallChecksCountAndTypesOnlyWhenDebugging() {
        DebugFlags.setEnabled(false);
        // With debugging off a wrong argument count passes; with it on, a wrong count or a wrong
        // type throws, while a null argument passes the type check.
        new CommandCall(LOGIN, "only one");
        DebugFlags.setEnabled(true);
        assertThrows(IllegalArgumentException.class, () -> new CommandCall(LOGIN, "only one"));
        assertThrows(IllegalArgumentException.class, () -> new CommandCall(DO_DAY_LOGIN, "1"));
        new CommandCall(DO_DAY_LOGIN, (Object) null);
    }
}

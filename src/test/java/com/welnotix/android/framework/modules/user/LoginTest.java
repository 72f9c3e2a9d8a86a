package com.welnotix.android.framework.modules.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.welnotix.android.R;
import com.welnotix.android.cloudapi.ResultCode;
import com.welnotix.android.cloudapi.result.LoginInfo;
import com.welnotix.android.framework.command.CommandCall;
import com.welnotix.android.framework.modules.Command;
import com.welnotix.android.framework.modules.channel.ChannelHelper;
import com.welnotix.android.framework.observer.DataKey;
import com.welnotix.android.framework.storage.cache.Cache;
import com.welnotix.android.framework.storage.preferences.Preferences;
import com.welnotix.android.framework.utils.UserUtils;
import com.welnotix.android.sdk.lib.util.DateUtils;
import com.welnotix.android.sdk.lib.util.EnvironmentUtils;
import com.welnotix.android.sdk.lib.util.debug.DebugFlags;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.StreamStandIn;
import standin.StreamStandIn.Account;

public class LoginTest extends StreamTestBase {

    @Test
    public void loginByNameAndPassword() {
        Account a = account();
        send(Command.LOGIN, a.name, "wrong");
        assertEquals(StreamStandIn.WRONG, code(Command.LOGIN_FINISHED));
        assertNull(Cache.readAccessToken());

        seen.clear();
        Preferences.edit().putString("push_client_id", "cid1").apply();
        send(Command.LOGIN, a.name, "pw");
        assertEquals(1, code(Command.LOGIN_FINISHED));
        assertEquals(a.id, UserUtils.getUserId());
        assertEquals(Cache.readAccessToken(), Cache.readLoginInfoList().get(0).getAccessToken());
        waitFor(() -> "cid1".equals(a.cid));
    }

    @Test
    public void loginWithAuthCode() {
        Account a = account();
        send(Command.LOGIN_WITH_AUTH_CODE, a.name, "pw", "key", "0");
        assertEquals(StreamStandIn.BAD_CODE, code(Command.LOGIN_FINISHED));

        seen.clear();
        send(Command.LOGIN_WITH_AUTH_CODE, a.name, "pw", "key", StreamStandIn.code("key"));
        assertEquals(1, code(Command.LOGIN_FINISHED));
        assertEquals(a.id, UserUtils.getUserId());
    }

    @Test
    public void loginByCachedAccount() {
        Account a = account();
        send(Command.LOGIN, a.name, "pw");
        await(Command.LOGIN_FINISHED);
        settle();
        LoginInfo info = Cache.readLoginInfoList().get(0);
        UserUtils.clearUserData();

        seen.clear();
        send(Command.LOGIN_BY_CACHE, info);
        assertEquals(1, code(Command.LOGIN_FINISHED));
        assertEquals(info.getAccessToken(), Cache.readAccessToken());
        assertEquals(1, Cache.readLoginInfoList().size());
    }

    @Test
    public void appStartLogsInWithStoredTokenUnlessExpired() {
        Account a = account();
        Cache.writeAccessToken(StreamStandIn.token(a));
        app.onCreate();
        assertEquals(1, code(Command.LOGIN_FINISHED));
        assertEquals(a.id, UserUtils.getUserId());
        settle();

        seen.clear();
        Cache.writeAccessToken("expired");
        app.onCreate();
        assertEquals(ResultCode.ACCESS_TOKEN_EXPIRED.value(), code(Command.LOGIN_FINISHED));
        assertNull(Cache.readAccessToken());
        assertFalse(UserUtils.hasUserInfo());
    }

    @Test
    public void registerByNameThenRefusedWhenTaken() {
        String name = "n" + System.nanoTime();
        send(Command.REGISTER, app, name, "pw", StreamStandIn.code("k"), "k");
        assertEquals(1, code(Command.LOGIN_FINISHED));
        assertEquals(StreamStandIn.find(name).id, UserUtils.getUserId());
        settle();

        send(Command.REGISTER, app, name, "pw", StreamStandIn.code("k"), "k");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.register_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerByPhone() {
        String phone = "139" + System.nanoTime() % 100000000;
        send(Command.PHONE_REGISTER, app, phone, StreamStandIn.code(phone), "pw");
        assertEquals(1, code(Command.LOGIN_FINISHED));
        assertEquals(StreamStandIn.find(phone).id, UserUtils.getUserId());
    }

    @Test
    public void dayLoginOncePerDay() {
        Account a = loggedIn();
        send(Command.DO_DAY_LOGIN, a.id);
        send(Command.DO_DAY_LOGIN, a.id);
        waitFor(() -> a.dayLogins == 1);

        Map<Long, Long> yesterday = new HashMap<>();
        yesterday.put(a.id, DateUtils.getDayStart(System.currentTimeMillis()).getTime() - 1);
        Cache.writeDayLoginMap(yesterday);
        send(Command.DO_DAY_LOGIN, a.id);
        waitFor(() -> a.dayLogins == 2);
        settle();
        assertEquals(2, a.dayLogins);
    }

    @Test
    public void partnerLoginsForTheirChannels() {
        send(Command.LOGIN_BY_THIRD_ENTRY, "42", "t", "sig");
        EnvironmentUtils.CHANNEL = "juwan_lianyun";
        send(Command.LOGIN_BY_THIRD_ENTRY, "42", "t", "sig");
        assertEquals(1, code(Command.LOGIN_FINISHED));
        assertEquals(StreamStandIn.find("juwan_42").id, UserUtils.getUserId());
        assertEquals("42", Preferences.getString("third_entry_user_id", null));
        assertNull(ChannelHelper.getThirdEntryUserId());
        settle();

        seen.clear();
        EnvironmentUtils.CHANNEL = "pjly";
        send(Command.LOGIN_BY_THIRD_ENTRY_WITH_GOLD, "7", "Nick", "a.png", "300", "sig");
        assertEquals(1, code(Command.LOGIN_FINISHED));
        assertEquals(300, StreamStandIn.find("paojiao_7").coin);
        settle();

        seen.clear();
        EnvironmentUtils.CHANNEL = "maomi";
        send(Command.LOGIN_BY_THIRD_ENTRY_WITH_GOLD, "9", null, null, null, null);
        assertEquals(1, code(Command.LOGIN_FINISHED));
        assertEquals(StreamStandIn.find("maomi_9").id, UserUtils.getUserId());
    }

    @Test
    public void commandCallChecksCountAndTypesOnlyWhenDebugging() {
        DebugFlags.setEnabled(false);
        new CommandCall(Command.LOGIN, "only one");
        DebugFlags.setEnabled(true);
        assertThrows(IllegalArgumentException.class, () -> new CommandCall(Command.LOGIN, "only one"));
        assertThrows(IllegalArgumentException.class, () -> new CommandCall(Command.DO_DAY_LOGIN, "1"));
        new CommandCall(Command.DO_DAY_LOGIN, (Object) null);
        new CommandCall(Command.LOGIN_FINISHED, new com.welnotix.android.framework.control.command.DataPair<>(1, null));
    }
}

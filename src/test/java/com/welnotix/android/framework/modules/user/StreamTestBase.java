package com.welnotix.android.framework.modules.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welnotix.android.cloudapi.config.APIConfig;
import com.welnotix.android.framework.base.BaseApplication;
import com.welnotix.android.framework.command.CommandCall;
import com.welnotix.android.framework.control.command.CommandCenter;
import com.welnotix.android.framework.control.command.DataPair;
import com.welnotix.android.framework.modules.Command;
import com.welnotix.android.framework.observer.DataKey;
import com.welnotix.android.framework.observer.DataObserver;
import com.welnotix.android.framework.observer.ObserverHub;
import com.welnotix.android.framework.storage.cache.Cache;
import com.welnotix.android.sdk.lib.util.EnvironmentUtils;
import com.welnotix.android.sdk.lib.util.debug.DebugFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StreamStandIn;
import standin.StreamStandIn.Account;

/** Starts the stand-in, points APIConfig at it and records every command and cache publication. */
@RunWith(RobolectricTestRunner.class)
public abstract class StreamTestBase {

    final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    /** last payload of each Command or DataKey seen; a command without parameters maps to itself */
    final Map<Object, Object> seen = new HashMap<>();
    private int count;
    private final CommandCenter.Listener listener = (call, source) -> record(call.getTarget(), call.getParams().length > 0 ? call.getParams()[0] : call.getTarget());
    private final DataObserver observer = this::record;

    /** Runs with CommandCall's parameter checks on, so every call the app makes is checked. */
    @Before
    public void startStandIn() {
        DebugFlags.setEnabled(true);
        String url = StreamStandIn.start();
        APIConfig.setUrls(url + "/us/", url + "/api/");
        CommandCenter.getInstance().addListener(listener);
        for (DataKey key : DataKey.values()) {
            ObserverHub.getInstance().register(key, observer);
        }
    }

    @After
    public void settleAndStop() {
        settle();
        CommandCenter.getInstance().removeListener(listener);
        ObserverHub.getInstance().unregister(observer);
        DebugFlags.setEnabled(false);
        EnvironmentUtils.CHANNEL = "official";
    }

    private void record(Object key, Object payload) {
        seen.put(key, payload);
        count++;
    }

    static void send(Command command, Object... params) {
        CommandCenter.getInstance().sendCommand(new CommandCall(command, params));
    }

    static Account account() {
        return StreamStandIn.account("u" + System.nanoTime(), "pw");
    }

    /** A user whose token is stored, as after a login. */
    Account loggedIn() {
        Account a = account();
        Cache.writeAccessToken(StreamStandIn.token(a));
        seen.clear();
        return a;
    }

    /** Logged in with the profile cached, after the login's own fetches end. */
    void loginFully(Account a) {
        Cache.writeAccessToken(StreamStandIn.token(a));
        send(Command.REQUEST_USER_INFO);
        await(Command.LOGIN_FINISHED);
        settle();
        seen.clear();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
    }

    @SuppressWarnings("unchecked")
    <T> T await(Object key) {
        waitFor(() -> seen.containsKey(key));
        return (T) seen.get(key);
    }

    int code(Command event) {
        return (Integer) ((DataPair<?, ?>) await(event)).getFirst();
    }

    @SuppressWarnings("unchecked")
    <T> T second(Command event) {
        return (T) ((DataPair<?, ?>) await(event)).getSecond();
    }

    /** Lets the requests in flight end. */
    void settle() {
        int before;
        do {
            before = count;
            sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } while (before != count);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}

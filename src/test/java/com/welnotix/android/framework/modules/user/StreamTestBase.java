/*
 * Connects each test to StreamStandIn and watches the app's traffic: DebugFlags is switched on,
 * both APIConfig base URLs point at the address StreamStandIn.start returns, and a CommandCenter
 * listener and an observer on every DataKey both feed record. Tests send commands, await a key,
 * read a code or JSON data, and settle until events stop.
 */
package com.welnotix.android.framework.modules.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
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
import com.welnotix.android.framework.utils.UserUtils;
import com.welnotix.android.sdk.lib.util.EnvironmentUtils;
import com.welnotix.android.sdk.lib.util.debug.DebugFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import standin.StreamStandIn;
import standin.StreamStandIn.Account;

/** Points APIConfig at the stand-in; records the last payload of each Command and DataKey. */
@RunWith(RobolectricTestRunner.class)
public abstract class StreamTestBase {

    final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    final Map<Object, Object> seen = new HashMap<>();
    private int count;
    /**
     * A command is recorded with its first parameter as payload, or "" when it has none.
     */
    private final CommandCenter.Listener listener = (call, source) -> record(call.getTarget(), call.getParams().length > 0 ? call.getParams()[0] : "");
    private final DataObserver observer = this::record;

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
        // Settling before removing the hooks lets this test's pending requests finish here rather
        // than during the next test.
        settle();
        CommandCenter.getInstance().removeListener(listener);
        ObserverHub.getInstance().unregister(observer);
        DebugFlags.setEnabled(false);
        EnvironmentUtils.CHANNEL = "official";
    }

    private void record(Object key, Object payload) {
        seen.put(key, payload);
        // count only grows; settle compares it before and after a pause to tell whether events are
        // still arriving.
        count++;
    }

    static void send(Command command, Object... params) {
        CommandCenter.getInstance().sendCommand(new CommandCall(command, params));
    }

    static Account account() {
        return StreamStandIn.account("u" + System.nanoTime(), "pw");
    }

    Account loggedIn() {
        Account a = account();
        Cache.writeAccessToken(StreamStandIn.token(a));
        return a;
    }

    /** Logs in as the named stand-in user and lets the login's requests end. */
    void loginAs(String name, Command command, Object... params) {
        // Clearing seen first makes code() wait for this login's LOGIN_FINISHED rather than an
        // older one; clearing it at the end hides the login's events from later awaits.
        seen.clear();
        send(command, params);
        assertEquals(1, code(Command.LOGIN_FINISHED));
        assertEquals(StreamStandIn.find(name).id, UserUtils.getUserId());
        settle();
        seen.clear();
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 5 ms for at most 5000 ms, idling the main looper each round so posted
        // callbacks run, and fails with timed out when time runs out.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(5000000);
        }
    }

    Object await(Object key) {
        waitFor(() -> seen.containsKey(key));
        return seen.get(key);
    }

    int code(Command event) {
        // The payload must be a DataPair whose first item is an Integer; anything else throws
        // ClassCastException.
        return (Integer) ((DataPair<?, ?>) await(event)).getFirst();
    }

    /** The data of the event's or the cached result, as JSON. */
    String data(Object key) {
        Object result = await(key);
        return json(result instanceof DataPair ? ((DataPair<?, ?>) result).getSecond() : result);
    }

    static String json(Object result) {
        // Only the data member of the Gson tree is returned, so the result must serialize to a
        // JSON object.
        return new Gson().toJsonTree(result).getAsJsonObject().get("data").toString();
    }

    void settle() {
        int before;
        do {
            before = count;
            // Stops after one quiet 200 ms pause, so an event arriving later than that can still
            // come after settle returns.
            LockSupport.parkNanos(200000000);
            shadowOf(Looper.getMainLooper()).idle();
        } while (before != count);
    }
}

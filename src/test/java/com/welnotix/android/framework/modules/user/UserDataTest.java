/*
 * Checks the user module's data commands: each test sets fields on a StreamStandIn account, sends
 * commands and reads the outcome from events recorded in seen or directly from Cache. Where a
 * command raises no event that the test awaits, it polls the cached value with waitFor instead.
 */
package com.welnotix.android.framework.modules.user;

import static com.welnotix.android.framework.modules.Command.*;
import static com.welnotix.android.framework.observer.DataKey.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnotix.android.cloudapi.ResultCode;
import com.welnotix.android.cloudapi.config.APIConfig;
import com.welnotix.android.framework.storage.cache.Cache;
import com.welnotix.android.framework.storage.cache.ObjectCacheID;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.List;

import standin.StreamStandIn;
import standin.StreamStandIn.Account;

public class UserDataTest extends StreamTestBase {

    private static boolean profileHas(String field) {
        // Matches a substring of the cached user info's data as Gson writes it, so a check on two
        // fields also depends on their order and adjacency.
        return json(Cache.readUserInfo()).contains(field);
    }

    @Test
    public void profileEdits() {
        Account a = account();
        loginAs(a.name, LOGIN, a.name, "pw");
        send(MODIFY_NICKNAME, "Neo");
        send(MODIFY_ENTER_ROOM_NICKNAME, "Hi all");
        // Both edits are sent before either success is awaited, and waiting on both lets the cache
        // hold both.
        await(MODIFY_NICKNAME_SUCCESS);
        await(MODIFY_ENTER_ROOM_NICKNAME_SUCCESS);
        assertTrue(profileHas("\"nickName\":\"Neo\",\"enterInfo\":\"Hi all\""));

        send(MODIFY_PIC, "me.png");
        waitFor(() -> profileHas("\"pic\":\"me.png\""));
        send(MODIFY_CITY, "Xian");
        waitFor(() -> profileHas("\"location\":\"Xian\""));
        send(MODIFY_GENDER, 2);
        waitFor(() -> profileHas("\"sex\":2"));
        send(MODIFY_CONSTELLATION, 5);
        waitFor(() -> profileHas("\"constellation\":5"));
    }

    @Test
    public void followUnfollowAndFollowedListReusedFor30s() {
        Account a = loggedIn();
        send(REQUEST_FAV_STAR_LIST);
        // A fresh account follows no stars.
        assertEquals("[]", data(FAV_STAR_LIST));
        seen.clear();
        send(ADD_FAV_STAR, app, 2001L, "star", "s.png", "Xian", 1, 1, false);
        waitFor(() -> a.follows.contains(2001L));
        assertEquals("[2001]", data(FAV_STAR_LIST)); // the cached list gains the new star
        await(REQUEST_FAV_STAR_LIST_SUCCESS);

        send(DEL_FAV_STAR, 2001L);
        waitFor(() -> a.follows.isEmpty());
        seen.clear();
        send(REQUEST_FAV_STAR_LIST);
        await(REQUEST_FAV_STAR_LIST_SUCCESS);
        // The list is reused from cache rather than fetched again, so no FAV_STAR_LIST event comes
        // and the cache still holds 2001 after the unfollow.
        assertFalse(seen.containsKey(FAV_STAR_LIST));
        assertEquals("[2001]", json(Cache.readFavStarList()));
    }

    @Test
    public void bagGiftsAndFailures() throws Exception {
        loggedIn().bag.put(3L, 2);
        send(REQUEST_BAG_GIFTS);
        // The account's bag entry 3 -> 2 becomes one gift with count 2.
        assertEquals("[{\"giftId\":3,\"count\":2}]", data(REQUEST_BAG_GIFTS_SUCCESS));

        Cache.writeAccessToken("expired");
        send(REQUEST_BAG_GIFTS);
        assertEquals(ResultCode.ACCESS_TOKEN_EXPIRED.value(), code(REQUEST_BAG_GIFTS_FAIL));

        try (ServerSocket closed = new ServerSocket(0)) {
            // The first base URL is set empty; the second points at a port closed when the try
            // block ends, so the bag request cannot connect.
            APIConfig.setUrls("", "http://localhost:" + closed.getLocalPort() + "/");
        }
        send(REQUEST_BAG_GIFTS);
        // seen still holds the earlier fail with the expired-token code, so the code is re-read
        // until it turns -1.
        waitFor(() -> code(REQUEST_BAG_GIFTS_FAIL) == -1);
    }

    @Test
    public void missionsAndClaimingABonus() {
        Account a = loggedIn();
        a.missions.put("m1", 0);
        send(REQUEST_MISSION);
        assertEquals("{\"completedMission\":{\"m1\":0}}", data(MISSION_LIST));

        seen.clear();
        send(GET_BONUS, "m1");
        // Claiming m1 sends fresh account info with coin 50, and the cached mission list then
        // marks m1 as 1.
        assertEquals("{\"coin\":50}", data(REQUEST_ACCOUNT_INFO_SUCCESS));
        waitFor(() -> Cache.readMissionList().getData().getCompletedMission().get("m1") == 1);
    }

    @Test
    public void myFamilyAndItsCostInfo() {
        Account a = account();
        a.familyId = 7L;
        a.familyCost = 120;
        StreamStandIn.families.put(7L, "Seven");
        loginAs(a.name, LOGIN, a.name, "pw");
        send(REQUEST_MY_FAMILY);
        assertEquals("{\"familyId\":7,\"name\":\"Seven\"}", data(MY_FAMILY));
        assertEquals("{\"cost\":120}", data(FAMILY_COST_INFO));

        // Clearing familyId and refreshing user info must remove the family from both the cached
        // user info and the MY_FAMILY entry.
        a.familyId = null;
        send(REQUEST_USER_INFO);
        waitFor(() -> Cache.readUserInfo().getData().getFamily() == null && Cache.read(ObjectCacheID.MY_FAMILY) == null);
    }

    @Test
    public void accountInfoAndStatus() {
        loggedIn().coin = 42;
        send(REQUEST_ACCOUNT_INFO);
        assertEquals("{\"coin\":42}", data(REQUEST_ACCOUNT_INFO_SUCCESS));
        send(REQUEST_ACCOUNT_STATUS);
        assertEquals("{\"complete\":false}", data(REQUEST_ACCOUNT_STATUS_SUCCESS));

        Cache.writeAccessToken("expired");
        send(REQUEST_ACCOUNT_INFO);
        await(REQUEST_ACCOUNT_INFO_FAIL);
    }

    @Test
    public void rechargeRecordsByPage() {
        loggedIn().recharges.addAll(List.of(600L, 300L, 100L));
        send(REQUEST_RECHARGE_RECORDS, 2, 2);
        // With three records and pages of two, page 2 holds only the third record, 100; both
        // arguments are 2, so their order is not tested.
        assertEquals("[{\"amount\":100}]", data(REQUEST_RECHARGE_RECORDS_SUCCESS));
    }

    @Test
    public void friendRequestAndList() {
        Account a = loggedIn();
        Account b = account();
        a.requests.add(b.id);
        send(ADD_FRIEND, b.id, "hi");
        // ADD_FRIEND is followed by an account info success, awaited before the friend list is
        // asked for.
        await(REQUEST_ACCOUNT_INFO_SUCCESS);
        send(REQUEST_FRIEND_LIST);
        assertEquals("[" + b.id + "]", data(FRIEND_LIST));
    }

    @Test
    public void managedAndGuardedRooms() {
        Account a = loggedIn();
        a.managed.add(2001L);
        a.guarded.add(2002L);
        send(GET_MY_MANAGE_STAR_LIST);
        send(REQUEST_MY_GUARD_STAR_LIST);
        // Both requests are sent before either is read; each DataKey keeps its own payload in
        // seen.
        assertEquals("[2001]", data(MANAGE_STAR_LIST));
        assertEquals("[2002]", data(MY_GUARD_STAR_LIST));
    }

    @Test
    public void signCheckRecordAndChest() {
        loggedIn().signDays.addAll(List.of("day 1", "day 2"));
        send(REQUEST_SIGN_CHECK);
        assertEquals("{\"coin\":10}", data(REQUEST_SIGN_CHECK_SUCCESS));
        send(REQUEST_SIGN_RECORD, true);
        // Two stored sign days plus the check give the record's 3 days.
        assertEquals("{\"days\":3}", data(SIGN_RECORD));
        send(REQUEST_SIGN_CHEST);
        assertEquals("{\"coin\":100}", data(REQUEST_SIGN_CHEST_SUCCESS));
    }

    @Test
    public void setCuteNumber() {
        Account a = loggedIn();
        a.cuteNos.add(8888L);
        Cache.write(ObjectCacheID.CUTE_NO, 1L);
        send(REQUEST_SET_CUTE_NUM, 8888L);
        // A cute number already in cache is removed once the new one is set, and the account then
        // holds 8888.
        waitFor(() -> Cache.read(ObjectCacheID.CUTE_NO) == null);
        assertEquals(8888, a.cuteNo);
    }
}

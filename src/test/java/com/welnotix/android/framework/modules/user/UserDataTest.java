package com.welnotix.android.framework.modules.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welnotix.android.cloudapi.ResultCode;
import com.welnotix.android.cloudapi.config.APIConfig;
import com.welnotix.android.cloudapi.result.AccountInfoResult;
import com.welnotix.android.cloudapi.result.AccountStatusResult;
import com.welnotix.android.cloudapi.result.BagGiftResult;
import com.welnotix.android.cloudapi.result.FamilyCostInfoResult;
import com.welnotix.android.cloudapi.result.FamilyInfoResult;
import com.welnotix.android.cloudapi.result.FavStarListResult;
import com.welnotix.android.cloudapi.result.FriendListResult;
import com.welnotix.android.cloudapi.result.ManageStarResult;
import com.welnotix.android.cloudapi.result.MissionListResult;
import com.welnotix.android.cloudapi.result.MyGuardStarListResult;
import com.welnotix.android.cloudapi.result.RechargeRecordListResult;
import com.welnotix.android.cloudapi.result.SignGiftResult;
import com.welnotix.android.cloudapi.result.SignRecordResult;
import com.welnotix.android.cloudapi.result.UserInfoResult;
import com.welnotix.android.framework.modules.Command;
import com.welnotix.android.framework.observer.DataKey;
import com.welnotix.android.framework.storage.cache.Cache;
import com.welnotix.android.framework.storage.cache.ObjectCacheID;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.List;

import standin.StreamStandIn;
import standin.StreamStandIn.Account;

public class UserDataTest extends StreamTestBase {

    private static UserInfoResult.Data user() {
        UserInfoResult info = Cache.readUserInfo();
        return info == null ? null : info.getData();
    }

    @Test
    public void modifyNickName() {
        Account a = account();
        loginFully(a);
        send(Command.MODIFY_NICKNAME, "Neo");
        await(Command.MODIFY_NICKNAME_SUCCESS);
        assertEquals("Neo", a.nickName);
        assertEquals("Neo", user().getNickName());
    }

    @Test
    public void modifyEnterRoomName() {
        Account a = account();
        loginFully(a);
        send(Command.MODIFY_ENTER_ROOM_NICKNAME, "Neo is here");
        await(Command.MODIFY_ENTER_ROOM_NICKNAME_SUCCESS);
        assertEquals("Neo is here", a.enterInfo);
        assertEquals("Neo is here", user().getEnterInfo());
    }

    @Test
    public void modifyPictureCityGenderConstellationRefreshProfile() {
        loggedIn();
        send(Command.MODIFY_PIC, "me.png");
        waitFor(() -> user() != null && "me.png".equals(user().getPic()));
        send(Command.MODIFY_CITY, "Xian");
        waitFor(() -> "Xian".equals(user().getLocation()));
        send(Command.MODIFY_GENDER, 2);
        waitFor(() -> user().getSex() == 2);
        send(Command.MODIFY_CONSTELLATION, 5);
        waitFor(() -> user().getConstellation() == 5);
    }

    @Test
    public void followUnfollowAndFollowedListReusedFor30s() {
        Account a = loggedIn();
        send(Command.ADD_FAV_STAR, app, 2001L, "star", "s.png", "Xian", 1, 1, false);
        waitFor(() -> a.follows.contains(2001L));
        send(Command.REQUEST_FAV_STAR_LIST);
        assertEquals(List.of(2001L), ((FavStarListResult) await(DataKey.FAV_STAR_LIST)).getData());
        await(Command.REQUEST_FAV_STAR_LIST_SUCCESS);

        send(Command.DEL_FAV_STAR, 2001L);
        waitFor(() -> a.follows.isEmpty());
        seen.clear();
        send(Command.REQUEST_FAV_STAR_LIST);
        await(Command.REQUEST_FAV_STAR_LIST_SUCCESS);
        assertFalse(seen.containsKey(DataKey.FAV_STAR_LIST));
        assertEquals(List.of(2001L), Cache.readFavStarList().getData());
    }

    @Test
    public void bagGiftsAndExpiredToken() {
        Account a = loggedIn();
        a.bag.put(3L, 2);
        send(Command.REQUEST_BAG_GIFTS);
        assertEquals(2, ((BagGiftResult) second(Command.REQUEST_BAG_GIFTS_SUCCESS)).getData().get(0).getCount());

        Cache.writeAccessToken("expired");
        send(Command.REQUEST_BAG_GIFTS);
        assertEquals(ResultCode.ACCESS_TOKEN_EXPIRED.value(), code(Command.REQUEST_BAG_GIFTS_FAIL));
    }

    @Test
    public void unreachableServerFailsWithErrorCode() throws Exception {
        loggedIn();
        try (ServerSocket closed = new ServerSocket(0)) {
            APIConfig.setUrls("", "http://localhost:" + closed.getLocalPort() + "/");
        }
        send(Command.REQUEST_BAG_GIFTS);
        assertEquals(-1, code(Command.REQUEST_BAG_GIFTS_FAIL));
    }

    @Test
    public void missionsAndClaimingABonus() {
        Account a = loggedIn();
        a.missions.put("m1", 0);
        a.coin = 5;
        send(Command.REQUEST_MISSION);
        assertEquals(0, (int) ((MissionListResult) await(DataKey.MISSION_LIST)).getData().getCompletedMission().get("m1"));

        seen.clear();
        send(Command.GET_BONUS, "m1");
        assertEquals(55, ((AccountInfoResult) second(Command.REQUEST_ACCOUNT_INFO_SUCCESS)).getData().getCoin());
        waitFor(() -> Cache.readMissionList().getData().getCompletedMission().get("m1") == 1);
    }

    @Test
    public void myFamilyAndItsCostInfo() {
        Account a = account();
        a.familyId = 7L;
        a.familyCost = 120;
        StreamStandIn.families.put(7L, "Seven");
        loginFully(a);
        send(Command.REQUEST_MY_FAMILY);
        assertEquals("Seven", ((FamilyInfoResult) await(DataKey.MY_FAMILY)).getData().getName());
        assertEquals(120, ((FamilyCostInfoResult) await(DataKey.FAMILY_COST_INFO)).getData().getCost());

        a.familyId = null;
        send(Command.REQUEST_USER_INFO);
        waitFor(() -> user().getFamily() == null && Cache.read(ObjectCacheID.MY_FAMILY) == null);
    }

    @Test
    public void accountInfoAndStatus() {
        Account a = loggedIn();
        a.coin = 42;
        send(Command.REQUEST_ACCOUNT_INFO);
        assertEquals(42, ((AccountInfoResult) second(Command.REQUEST_ACCOUNT_INFO_SUCCESS)).getData().getCoin());
        send(Command.REQUEST_ACCOUNT_STATUS);
        assertFalse(((AccountStatusResult) second(Command.REQUEST_ACCOUNT_STATUS_SUCCESS)).getData().isComplete());

        Cache.writeAccessToken("expired");
        send(Command.REQUEST_ACCOUNT_INFO);
        await(Command.REQUEST_ACCOUNT_INFO_FAIL);
    }

    @Test
    public void rechargeRecordsByPage() {
        Account a = loggedIn();
        a.recharges.addAll(List.of(600L, 300L, 100L));
        send(Command.REQUEST_RECHARGE_RECORDS, 2, 2);
        List<RechargeRecordListResult.Record> page = ((RechargeRecordListResult) second(Command.REQUEST_RECHARGE_RECORDS_SUCCESS)).getData();
        assertEquals(1, page.size());
        assertEquals(100, page.get(0).getAmount());
    }

    @Test
    public void friendRequestAndList() {
        Account a = loggedIn();
        Account b = account();
        a.requests.add(b.id);
        send(Command.ADD_FRIEND, b.id, "hi");
        await(Command.REQUEST_ACCOUNT_INFO_SUCCESS);
        send(Command.REQUEST_FRIEND_LIST);
        assertEquals(List.of(b.id), ((FriendListResult) await(DataKey.FRIEND_LIST)).getData());
    }

    @Test
    public void managedAndGuardedRooms() {
        Account a = loggedIn();
        a.managed.add(2001L);
        a.guarded.add(2002L);
        send(Command.GET_MY_MANAGE_STAR_LIST);
        send(Command.REQUEST_MY_GUARD_STAR_LIST);
        assertEquals(List.of(2001L), ((ManageStarResult) await(DataKey.MANAGE_STAR_LIST)).getData());
        assertEquals(List.of(2002L), ((MyGuardStarListResult) await(DataKey.MY_GUARD_STAR_LIST)).getData());
    }

    @Test
    public void signCheckRecordAndChest() {
        Account a = loggedIn();
        a.signDays.addAll(List.of("day 1", "day 2"));
        send(Command.REQUEST_SIGN_CHECK);
        assertEquals(10, ((SignGiftResult) second(Command.REQUEST_SIGN_CHECK_SUCCESS)).getData().getCoin());
        send(Command.REQUEST_SIGN_RECORD, true);
        assertEquals(3, ((SignRecordResult) await(DataKey.SIGN_RECORD)).getData().getDays());
        send(Command.REQUEST_SIGN_CHEST);
        assertEquals(100, ((SignGiftResult) second(Command.REQUEST_SIGN_CHEST_SUCCESS)).getData().getCoin());
    }

    @Test
    public void setCuteNumber() {
        Account a = loggedIn();
        a.cuteNos.add(8888L);
        Cache.write(ObjectCacheID.CUTE_NO, 1L);
        send(Command.REQUEST_SET_CUTE_NUM, 8888L);
        waitFor(() -> Cache.read(ObjectCacheID.CUTE_NO) == null);
        assertEquals(8888, a.cuteNo);
    }
}

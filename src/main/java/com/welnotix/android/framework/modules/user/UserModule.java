/*
 * Handles the user's account for the app through a command bus. Each command registered in
 * registerHandlers runs a method that sends a GET or POST request and, when it answers, writes
 * results into Cache and sends success or failure commands through CommandCenter. Every login path
 * fetches the user info with an access token. It then passes through saveLoginInfo or
 * saveAccountLoginInfo into handleUserInfo, which resets the session and refreshes most per-user
 * data. Most methods read the current token from Cache, so the token must be written before the
 * follow-up requests run.
 */
package com.welnotix.android.framework.modules.user;

import android.content.Context;

import com.welnotix.android.R;
import com.welnotix.android.cloudapi.LoginAPI;
import com.welnotix.android.cloudapi.ResultCode;
import com.welnotix.android.cloudapi.UserAPI;
import com.welnotix.android.cloudapi.config.APIConfig;
import com.welnotix.android.cloudapi.data.Family;
import com.welnotix.android.cloudapi.result.AccessTokenResult;
import com.welnotix.android.cloudapi.result.AccountInfoResult;
import com.welnotix.android.cloudapi.result.AccountStatusResult;
import com.welnotix.android.cloudapi.result.BagGiftResult;
import com.welnotix.android.cloudapi.result.FamilyCostInfoResult;
import com.welnotix.android.cloudapi.result.FamilyInfoResult;
import com.welnotix.android.cloudapi.result.FavStarListResult;
import com.welnotix.android.cloudapi.result.FriendListResult;
import com.welnotix.android.cloudapi.result.LoginInfo;
import com.welnotix.android.cloudapi.result.ManageStarResult;
import com.welnotix.android.cloudapi.result.MissionListResult;
import com.welnotix.android.cloudapi.result.MyGuardStarListResult;
import com.welnotix.android.cloudapi.result.RechargeRecordListResult;
import com.welnotix.android.cloudapi.result.SignGiftResult;
import com.welnotix.android.cloudapi.result.SignRecordResult;
import com.welnotix.android.cloudapi.result.UserInfoResult;
import com.welnotix.android.framework.base.BaseApplication;
import com.welnotix.android.framework.base.BaseModule;
import com.welnotix.android.framework.command.CommandCall;
import com.welnotix.android.framework.control.command.CommandCenter;
import com.welnotix.android.framework.control.command.DataPair;
import com.welnotix.android.framework.modules.Command;
import com.welnotix.android.framework.modules.ModuleID;
import com.welnotix.android.framework.modules.channel.ChannelHelper;
import com.welnotix.android.framework.storage.cache.Cache;
import com.welnotix.android.framework.storage.cache.ObjectCacheID;
import com.welnotix.android.framework.storage.preferences.Preferences;
import com.welnotix.android.framework.support.login.LoginManager;
import com.welnotix.android.framework.utils.CommandMapBuilder;
import com.welnotix.android.framework.utils.ErrorCodeUtils;
import com.welnotix.android.framework.utils.PromptUtils;
import com.welnotix.android.framework.utils.SessionUtils;
import com.welnotix.android.framework.utils.UserUtils;
import com.welnotix.android.sdk.lib.request.BaseResult;
import com.welnotix.android.sdk.lib.request.GetMethodRequest;
import com.welnotix.android.sdk.lib.request.PostMethodRequest;
import com.welnotix.android.sdk.lib.request.Request;
import com.welnotix.android.sdk.lib.request.RequestCallback;
import com.welnotix.android.sdk.lib.util.DateUtils;
import com.welnotix.android.sdk.lib.util.EnvironmentUtils;
import com.welnotix.android.sdk.lib.util.LogUtils;
import com.welnotix.android.sdk.lib.util.ObjectUtils;
import com.welnotix.android.sdk.lib.util.SecurityUtils;
import com.welnotix.android.sdk.lib.util.StringUtils;
import com.welnotix.android.third_entry.juwan.API;
import com.wbtech.ums.UmsAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A final BaseModule registered as ModuleID.USER_SYSTEM; the results it sends through
 * CommandCenter are tagged with that id.
 */
public final class UserModule extends BaseModule {

    /**
     * Log tag built from the simple class name.
     */
    static final String TAG = UserModule.class.getSimpleName();

    /**
     * Time in milliseconds of the last successful followed-list fetch, used by
     * requestFavoriteStars to skip refetching within 30 seconds; it starts at 0, so the first call
     * always fetches.
     */
    long lastFavStarFetchTime;

    /**
     * Module id under which BaseModule registers this module.
     */
    @Override
    protected final ModuleID getModuleType() {
        return ModuleID.USER_SYSTEM;
    }

    /**
     * Binds each Command to a method of this class by its name string, so renaming a handler
     * method also means changing its string here; the declared NoSuchMethodException is what
     * surfaces when a name does not resolve.
     */
    @Override
    protected final void registerHandlers(Map<Command, Method> map) throws NoSuchMethodException {
        // LOGIN and LOGIN_WITH_AUTH_CODE both name "login", which has a two-argument and a
        // four-argument overload.
        CommandMapBuilder.create(this, map).add(Command.REGISTER, "register").add(Command.PHONE_REGISTER, "phoneRegister")
                .add(Command.LOGIN, "login").add(Command.LOGIN_BY_THIRD_ENTRY, "loginByThirdEntry")
                .add(Command.LOGIN_BY_THIRD_ENTRY_WITH_GOLD, "loginByThirdEntryWithGold").add(Command.LOGIN_BY_CACHE, "loginByCache")
                .add(Command.LOGIN_WHEN_APP_START, "loginWhenAppStart").add(Command.DO_DAY_LOGIN, "doDayLogin").add(Command.LOGIN_WITH_AUTH_CODE, "login")
                .add(Command.REQUEST_USER_INFO, "requestUserInfo").add(Command.REQUEST_BAG_GIFTS, "requestBagGifts")
                .add(Command.REQUEST_FAV_STAR_LIST, "requestFavoriteStars").add(Command.REQUEST_MISSION, "requestMission")
                .add(Command.REQUEST_MY_FAMILY, "requestMyFamily").add(Command.ADD_FAV_STAR, "addFavoriteStar")
                .add(Command.DEL_FAV_STAR, "delFavoriteStar").add(Command.MODIFY_NICKNAME, "modifyNickName")
                .add(Command.MODIFY_ENTER_ROOM_NICKNAME, "modifyEnterRoomName").add(Command.MODIFY_PIC, "modifyPic")
                .add(Command.MODIFY_CITY, "modifyCity").add(Command.MODIFY_GENDER, "modifyGender")
                .add(Command.MODIFY_CONSTELLATION, "modifyConstellation").add(Command.REQUEST_ACCOUNT_INFO, "requestAccountInfo")
                .add(Command.REQUEST_ACCOUNT_STATUS, "requestAccountStatus").add(Command.REQUEST_RECHARGE_RECORDS, "requestRechargeRecords")
                .add(Command.GET_BONUS, "getBonus").add(Command.ADD_FRIEND, "requestAddFriend")
                .add(Command.REQUEST_FRIEND_LIST, "requestFriendList").add(Command.GET_MY_MANAGE_STAR_LIST, "requestMyManageStarList")
                .add(Command.REQUEST_MY_GUARD_STAR_LIST, "getMyGuardStarList").add(Command.REQUEST_SIGN_CHECK, "requestSignCheck")
                .add(Command.REQUEST_SIGN_RECORD, "requestSignRecord").add(Command.REQUEST_SIGN_CHEST, "requestSignChest")
                .add(Command.REQUEST_SET_CUTE_NUM, "requestSetCuteNum");
    }

    /**
     * Two-step login: the given request yields an access token, then that token fetches the user
     * info, and only then is the account stored and the session started; a failure at either step
     * goes to onLoginFailed.
     */
    private void handleLoginRequest(final Request<AccessTokenResult> request, final String username, final String password, final LoginManager.LoginType loginType) {
        // Nothing is cached when the token request succeeds; the token is held in a local until
        // the user info request also succeeds.
        request.execute(new RequestCallback<AccessTokenResult>() {
            @Override
            public void onRequestSuccess(AccessTokenResult accessTokenResult) {
                // The token is read from the result's data object, which differs from the
                // third-party paths that call getAccessToken on the result itself.
                final String token = accessTokenResult.getData().getAccessToken();
                // Passes the new token explicitly, because nothing has written it into Cache yet.
                UserAPI.getUserInfo(token).execute(new RequestCallback<UserInfoResult>() {
                    @Override
                    public void onRequestSuccess(UserInfoResult userInfoResult) {
                        // Passes the entered username and password on, so the saved login entry
                        // can be reused later.
                        saveAccountLoginInfo(userInfoResult, token, username, password);
                    }

                    @Override
                    public void onRequestFailure(UserInfoResult userInfoResult) {
                        onLoginFailed(userInfoResult);
                    }
                });
            }

            @Override
            public void onRequestFailure(AccessTokenResult accessTokenResult) {
                // Token request failed, so the user info request is never sent.
                onLoginFailed(accessTokenResult);
            }
        });
    }

    /**
     * 账号登陆
     */
    public final void login(final String loginName, final String pwd) {
        // POSTs to the user system's "login" endpoint with login name and password as query
        // parameters.
        handleLoginRequest(new PostMethodRequest<>(AccessTokenResult.class, APIConfig.getUserSystemUrl(), "login")
                .addQueryParam("login_name", loginName).addQueryParam("pwd", pwd), loginName, pwd, LoginManager.LoginType.OFFICIAL);
    }

    /**
     * 带验证码的登陆
     */
    public final void login(final String loginName, final String pwd, final String authKey, final String authCode) {
        // Same endpoint as the two-argument login, plus the auth key and auth code pair.
        handleLoginRequest(new PostMethodRequest<>(AccessTokenResult.class, APIConfig.getUserSystemUrl(), "login")
                .addQueryParam("login_name", loginName).addQueryParam("pwd", pwd).addQueryParam("auth_key", authKey).addQueryParam("auth_code", authCode), loginName, pwd, LoginManager.LoginType.OFFICIAL);
    }

    /**
     * Signs in again with a token already stored in a LoginInfo entry, without sending the
     * username or password.
     */
    public final void loginByCache(final LoginInfo loginInfo) {
        LogUtils.d(TAG, "loginByCache");
        // The stored token is only checked by fetching the user info with it; an expired token
        // comes back as a failure with ACCESS_TOKEN_EXPIRED.
        UserAPI.getUserInfo(loginInfo.getAccessToken()).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult userInfoResult) {
                // Uses saveLoginInfo rather than saveAccountLoginInfo, so the stored username and
                // password of this entry stay as they were.
                saveLoginInfo(userInfoResult, loginInfo.getAccessToken());
            }

            @Override
            public void onRequestFailure(UserInfoResult userInfoResult) {
                onLoginFailed(userInfoResult);
            }
        });
    }

    /**
     * Third-party login that does anything only when EnvironmentUtils.CHANNEL matches the one
     * channel string checked below; for any other channel the call returns without sending a
     * request or a LOGIN_FINISHED command.
     */
    public final void loginByThirdEntry(String thirdEntryUserId, String thirdEntryToken, String sign) {
        LogUtils.d(TAG, "开始第三合作方登陆:");
        LogUtils.d(TAG, "thirdEntryUserId:" + thirdEntryUserId);
        // The channel-specific API turns the partner user id, token and sign into this app's
        // access token.
        if (EnvironmentUtils.CHANNEL.equals("juwan_lianyun")) {
            // On success the partner token result takes the same user-info path as the other
            // third-party logins.
            API.login(thirdEntryUserId, thirdEntryToken, sign, new RequestCallback<AccessTokenResult>() {
                @Override
                public void onRequestSuccess(AccessTokenResult accessTokenResult) {
                    loginWithThirdEntryToken(accessTokenResult);
                }

                @Override
                public void onRequestFailure(AccessTokenResult accessTokenResult) {
                    onLoginFailed(accessTokenResult);
                }
            });
        }
    }

    /**
     * Third-party login carrying a nickname, avatar, gold value and sign; the channel string picks
     * which partner API runs, and the second partner uses only the user id.
     */
    public final void loginByThirdEntryWithGold(String thirdEntryUserId, String thirdEntryNickname, String thirdEntryAvatar, String thirdEntryGold, String thirdEntrySign) {
        LogUtils.d(TAG, "开始第三合作方登陆:");
        LogUtils.d(TAG, "thirdEntryUserId:" + thirdEntryUserId);
        LogUtils.d(TAG, "thirdEntryNickname:" + thirdEntryNickname);
        LogUtils.d(TAG, "thirdEntryAvatar:" + thirdEntryAvatar);
        LogUtils.d(TAG, "thirdEntryGold:" + thirdEntryGold);
        // For a channel other than the two checked here nothing happens and no result command is
        // sent.
        if (EnvironmentUtils.CHANNEL.equals("pjly")) {
            com.welnotix.android.third_entry.paojiao.API.login(thirdEntryUserId, thirdEntryNickname, thirdEntryAvatar, thirdEntryGold, thirdEntrySign, new RequestCallback<AccessTokenResult>() {
                @Override
                public void onRequestSuccess(AccessTokenResult accessTokenResult) {
                    loginWithThirdEntryToken(accessTokenResult);
                }

                @Override
                public void onRequestFailure(AccessTokenResult accessTokenResult) {
                    onLoginFailed(accessTokenResult);
                }
            });
        } else if (EnvironmentUtils.CHANNEL.equals("maomi")) {
            // This partner's login takes only the user id; the nickname, avatar, gold and sign are
            // logged above but not passed on.
            com.welnotix.android.third_entry.maomi.API.login(thirdEntryUserId, new RequestCallback<AccessTokenResult>() {
                @Override
                public void onRequestSuccess(AccessTokenResult accessTokenResult) {
                    loginWithThirdEntryToken(accessTokenResult);
                }

                @Override
                public void onRequestFailure(AccessTokenResult accessTokenResult) {
                    onLoginFailed(accessTokenResult);
                }
            });
        }
    }

    /**
     * 根据保存的access_token登陆后的信息处理(token登录)
     */
    public final void loginWhenAppStart(final String accessToken) {
        // Validates the saved token by fetching the user info; on success saveLoginInfo writes it
        // back to Cache and runs the full post-login refresh.
        UserAPI.getUserInfo(accessToken).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult userInfoResult) {
                // The token is passed explicitly because this method takes it as an argument
                // rather than reading Cache.
                saveLoginInfo(userInfoResult, accessToken);
            }

            @Override
            public void onRequestFailure(UserInfoResult userInfoResult) {
                onLoginFailed(userInfoResult);
            }
        });
    }

    /**
     * Common end of every successful login or user-info refresh. It switches the cached user,
     * registers the push client id, restarts the session, starts the per-user requests, and
     * broadcasts LOGIN_FINISHED and REQUEST_USER_INFO_SUCCESS. It needs the new token already in
     * Cache, because every request below reads it from there.
     */
    private void handleUserInfo(final UserInfoResult baseResult) {
        //判断用户是否相等 清除版本里的数据，但是保存版本里面的token
        if (UserUtils.hasUserInfo() && UserUtils.getUserId() != baseResult.getData().getId()) {
            // The token is read before clearUserData because the callers have already written the
            // new user's token, and clearing would otherwise drop it.
            String currentToken = Cache.readAccessToken();
            UserUtils.clearUserData();
            if (!StringUtils.isEmpty(currentToken)) {
                // Restores the token only if one was present, so an empty value is never written
                // back.
                Cache.writeAccessToken(currentToken);
            }
        }
        // 发送pushid
        String clientId = Preferences.getString("push_client_id", null);
        // The bind request is sent only when a push client id was saved in Preferences and
        // UserUtils reports a login.
        if (!StringUtils.isEmpty(clientId) && UserUtils.isLogin()) {
            String accessToken = Cache.readAccessToken();
            // Binds the push client id together with the device id and MAC address; execute(null)
            // sends it with no callback, so its result is ignored.
            new GetMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "push/mobile_bind").addPathParam(accessToken).addQueryParam("cid", clientId)
                    .addQueryParam("device_id", EnvironmentUtils.Config.getDeviceId()).addQueryParam("mac", EnvironmentUtils.Config.getMacAddress()).execute(null);
        }
        // The session is ended before the new user info is written and started again after it, so
        // the new session begins with the new user's data in Cache.
        SessionUtils.endSession();
        //保存用户信息
        Cache.writeUserInfo(baseResult);
        // Starts the session after Cache.writeUserInfo, so the new session sees the new user's
        // data.
        SessionUtils.startSession();
        // Starts the per-user refreshes. They run asynchronously and each fills its own cache
        // entry or sends its own command, so their results can arrive in any order relative to
        // LOGIN_FINISHED.
        getMyGuardStarList();
        requestAccountStatus();
        requestAccountInfo();
        requestBagGifts();
        requestFavoriteStars();
        requestMission();
        requestMyFamily();
        requestFriendList();
        requestSignRecord(true);
        // Reports the daily login at most once per calendar day per user id; see doDayLogin.
        doDayLogin(baseResult.getData().getId());
        // Dismisses the progress dialog opened by the login screen.
        PromptUtils.dismissProgressDialog();

        //巨玩渠道处理
        if (EnvironmentUtils.CHANNEL.equals("juwan_lianyun") && !StringUtils.isEmpty(Cache.readAccessToken())) {
            // Only for the one partner channel, and only when a token is cached: the partner user
            // id from ChannelHelper is written through Cache.writeThirdEntryUserId.
            Cache.writeThirdEntryUserId(ChannelHelper.getThirdEntryUserId());
            // The object cache entry THIRD_ENTRY_USER_ID is then removed.
            Cache.remove(ObjectCacheID.THIRD_ENTRY_USER_ID);
        }

        //登陆完成
        CommandCenter.getInstance().sendCommand(new CommandCall(Command.LOGIN_FINISHED, new DataPair<>(baseResult.getCode(), baseResult)), ModuleID.USER_SYSTEM);
        // A second broadcast after LOGIN_FINISHED, for listeners that only care that fresh user
        // info is in Cache.
        CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_USER_INFO_SUCCESS), ModuleID.USER_SYSTEM);

        //请求关注的家族房间列表
        CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_MY_FAV_FAMILY_ROOM_LIST));

        //连接IM服务器
        String token = Cache.readAccessToken();
        // The IM socket connect command is sent only when a non-empty token is cached, and it
        // carries that token.
        if (!StringUtils.isEmpty(token)) {
            CommandCenter.getInstance().sendCommand(new CommandCall(Command.CONNECT_IM_SOCKET, token));
        }
    }

    /**
     * Shared success path of the third-party logins: fetches the user info with the partner-issued
     * token and writes that token into Cache only after the fetch succeeds.
     */
    private void loginWithThirdEntryToken(AccessTokenResult accessTokenResult) {
        UserAPI.getUserInfo(accessTokenResult.getAccessToken()).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult userInfoResult) {
                // Written before handleUserInfo because that method and the requests it starts
                // read the token from Cache. This path skips the login list, so third-party
                // accounts never appear in the saved login entries.
                Cache.writeAccessToken(accessTokenResult.getAccessToken());
                // Goes straight to handleUserInfo; this path writes no LoginInfo entry.
                handleUserInfo(userInfoResult);
            }

            @Override
            public void onRequestFailure(UserInfoResult userInfoResult) {
                onLoginFailed(userInfoResult);
            }
        });
    }

    /**
     * Upserts the saved login entry for this user id and makes its token current before the common
     * post-login handling runs.
     */
    private void saveLoginInfo(UserInfoResult userInfoResult, String token) {
        // A missing list is treated as empty, so the first login creates it.
        List<LoginInfo> loginInfos = Cache.readLoginInfoList();
        if (loginInfos == null) {
            loginInfos = new ArrayList<>();
        }
        // Entries are matched by user id, so logging in again with the same account updates its
        // entry instead of adding a second one.
        LoginInfo loginInfo = UserUtils.findLoginInfo(loginInfos, userInfoResult.getData().getId());
        if (loginInfo == null) {
            loginInfo = new LoginInfo(userInfoResult);
            // New accounts are put at index 0. Existing entries keep their position, so an entry
            // moves up only when it is first created.
            loginInfos.add(0, loginInfo);
        }
        // The entry's token and user info are replaced on every login, so the list always holds
        // the latest token for each account.
        loginInfo.setAccessToken(token);
        loginInfo.setUserInfoResult(userInfoResult);
        Cache.writeLoginInfoList(loginInfos);
        // The current token is written before handleUserInfo, which reads it from Cache.
        Cache.writeAccessToken(token);
        // The token is also copied onto the result, which is the object stored by
        // Cache.writeUserInfo and sent with LOGIN_FINISHED.
        userInfoResult.setAccessToken(token);
        // Must come last, after the token is in Cache, because handleUserInfo's requests read it
        // from there.
        handleUserInfo(userInfoResult);
    }

    /**
     * Same upsert as saveLoginInfo, but it also stores the username and the password as returned
     * by SecurityUtils.Encryptor.encrypt; it is used by password login and by registration.
     */
    private void saveAccountLoginInfo(UserInfoResult userInfoResult, String token, String userName, String password) {
        List<LoginInfo> loginInfos = Cache.readLoginInfoList();
        if (loginInfos == null) {
            loginInfos = new ArrayList<>();
        }
        LoginInfo loginInfo = UserUtils.findLoginInfo(loginInfos, userInfoResult.getData().getId());
        if (loginInfo == null) {
            loginInfo = new LoginInfo(userInfoResult);
            loginInfos.add(0, loginInfo);
        }
        loginInfo.setAccessToken(token);
        loginInfo.setUserInfoResult(userInfoResult);
        // The username is overwritten on every password login for this user id, so the entry keeps
        // the name used most recently.
        loginInfo.setUserName(userName);
        // Stores the password only after passing it through SecurityUtils.Encryptor.encrypt.
        loginInfo.setEncryptPassword(SecurityUtils.Encryptor.encrypt(password));
        Cache.writeLoginInfoList(loginInfos);
        Cache.writeAccessToken(token);
        userInfoResult.setAccessToken(token);
        handleUserInfo(userInfoResult);
    }

    /**
     * Shared failure end for every login path. It is static, so it touches no instance state, and
     * it sends the failing result's code inside LOGIN_FINISHED so listeners can tell failure from
     * success by the code.
     */
    private static void onLoginFailed(BaseResult result) {
        PromptUtils.dismissProgressDialog();
        // Failure is reported with the same LOGIN_FINISHED command as success; only the code and
        // result in the DataPair differ.
        CommandCenter.getInstance().sendCommand(new CommandCall(Command.LOGIN_FINISHED, new DataPair<>(result.getCode(), result)), ModuleID.USER_SYSTEM);
        // Only the ACCESS_TOKEN_EXPIRED code triggers UserUtils.handleTokenExpired; any other
        // failure code only sends the command above.
        if (result.getCode() == ResultCode.ACCESS_TOKEN_EXPIRED.value()) {
            UserUtils.handleTokenExpired();
        }
    }

    /**
     * Phone registration: POSTs to "register/mobile" with phone, SMS code and password, then
     * continues like a password login through handleRegisterSuccess.
     */
    public final void phoneRegister(final Context context, final String phone, final String smsCode, final String pwd) {
        // The phone number is passed on as the username, so the saved login entry remembers the
        // phone.
        new PostMethodRequest<>(AccessTokenResult.class, APIConfig.getUserSystemUrl(), "register/mobile")
                .addQueryParam("mobile", phone).addQueryParam("sms_code", smsCode).addQueryParam("pwd", pwd).execute(new RequestCallback<AccessTokenResult>() {
            @Override
            public void onRequestSuccess(AccessTokenResult accessTokenResult) {
                handleRegisterSuccess(context, phone, pwd, accessTokenResult);
            }

            @Override
            public void onRequestFailure(AccessTokenResult accessTokenResult) {
                onRegisterFailed(accessTokenResult);
            }
        });
    }

    /**
     * Username registration: POSTs to "register/uname" with the username, the auth key and code
     * pair, and the password.
     */
    public final void register(final Context context, final String username, final String pwd, final String authCode, final String authKey) {
        // The auth key and auth code travel together as query parameters, the same way as in the
        // four-argument login.
        new PostMethodRequest<>(AccessTokenResult.class, APIConfig.getUserSystemUrl(), "register/uname")
                .addQueryParam("username", username).addQueryParam("auth_key", authKey).addQueryParam("auth_code", authCode).addQueryParam("pwd", pwd).execute(new RequestCallback<AccessTokenResult>() {
            @Override
            public void onRequestSuccess(AccessTokenResult accessTokenResult) {
                handleRegisterSuccess(context, username, pwd, accessTokenResult);
            }

            @Override
            public void onRequestFailure(AccessTokenResult accessTokenResult) {
                onRegisterFailed(accessTokenResult);
            }
        });
    }

    /**
     * Logs the new account in using the token returned by registration, records a registration
     * analytics event and timestamp, then fetches the user info and saves the account.
     */
    private void handleRegisterSuccess(final Context context, final String username, final String pwd, final AccessTokenResult accessTokenResult) {
        // Written first so that the Preferences key below is built from the new token.
        Cache.writeAccessToken(accessTokenResult.getData().getAccessToken());
        PromptUtils.dismissProgressDialog();
        // Fires the analytics event; its label is the string resource key_new_regedit_count.
        UmsAgent.onEvent(context, "new_regedit_speak_count_action_id", BaseApplication.getApplication().getString(R.string.key_new_regedit_count));
        // The key is "first_regedit_time" followed by the token just written, for example
        // "first_regedit_time" plus "abc" becomes "first_regedit_timeabc", so each account gets
        // its own entry.
        Preferences.edit().putLong("first_regedit_time" + Cache.readAccessToken(), System.currentTimeMillis()).apply();

        // From here on the flow is a normal password login, using the registration's username or
        // phone and password.
        UserAPI.getUserInfo(accessTokenResult.getData().getAccessToken()).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult userInfoResult) {
                saveAccountLoginInfo(userInfoResult, accessTokenResult.getData().getAccessToken(), username, pwd);
            }

            @Override
            public void onRequestFailure(UserInfoResult userInfoResult) {
                // A failed user-info fetch after registration is reported as a login failure, not
                // a registration failure.
                onLoginFailed(userInfoResult);
            }
        });
    }

    /**
     * Static failure handler for both registration paths.
     */
    private static void onRegisterFailed(AccessTokenResult result) {
        PromptUtils.dismissProgressDialog();
        // ErrorCodeUtils.handleErrorCode returns true when it handled the code itself; the generic
        // register_fail toast is shown only when it returns false.
        if (!ErrorCodeUtils.handleErrorCode(result.getCode())) {
            PromptUtils.showToast(R.string.register_fail);
        }
    }

    /**
     * Follows room or star rid through "user/add_following". On success it appends rid to the
     * cached followed list and refreshes the family info. The name, picture, city, sex,
     * constellation and tostring arguments are not sent.
     */
    public final void addFavoriteStar(final Context context, final Long rid, final String name, final String pic, final String city, final Integer sex, final Integer constellation, final Boolean tostring) {
        String token = Cache.readAccessToken();

        // Does nothing without a non-empty token and sends no command in that case.
        if (!StringUtils.isEmpty(token)) {

            // rid follows the token as a second path parameter; "qd" is taken from the "f" entry
            // of EnvironmentUtils.Config.getParams().
            new GetMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "user/add_following").addPathParam(token).addPathParam(rid)
                    .addQueryParam("qd", EnvironmentUtils.Config.getParams().get("f")).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    // The cached list is patched locally instead of refetched, so the change shows
                    // even within requestFavoriteStars' 30-second skip window.
                    FavStarListResult favStars = Cache.readFavStarList();
                    // When no list has been cached yet nothing is patched, and the next
                    // requestFavoriteStars fetch fills it.
                    if (favStars != null) {
                        // rid is appended without checking whether it is already in the list.
                        favStars.getData().add(rid);
                        // Writes the patched list and posts REQUEST_FAV_STAR_LIST_SUCCESS so views
                        // reload it.
                        syncFavStarList(favStars, context);
                    }
                    // The family info is refreshed after every successful follow.
                    requestMyFamily();
                }

                @Override
                public void onRequestFailure(BaseResult baseResult) {
                }
            });
        }
    }

    /**
     * Writes the given followed list to Cache and posts REQUEST_FAV_STAR_LIST_SUCCESS. The
     * Runnable is called directly with run(), so both steps happen synchronously on the caller's
     * thread. The context argument is not used.
     */
    private void syncFavStarList(final FavStarListResult favStarListResult, final Context context) {
        // The anonymous Runnable is only executed in place; no thread or handler is involved.
        new Runnable() {
            @Override
            public void run() {
                // The write happens before the post, so listeners of the success command read the
                // updated list.
                Cache.writeFavStarList(favStarListResult);
                CommandCenter.getInstance().postCommand(new CommandCall(Command.REQUEST_FAV_STAR_LIST_SUCCESS), ModuleID.USER_SYSTEM);
            }
        }.run();
    }

    /**
     * Unfollows rid through "user/del_following"; unlike addFavoriteStar it checks the token only
     * against null, not against an empty string.
     */
    public final void delFavoriteStar(final Long rid) {
        if (Cache.readAccessToken() != null) {
            String token = Cache.readAccessToken();
            // Same path layout as the follow request: the token, then rid.
            new GetMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "user/del_following").addPathParam(token).addPathParam(rid)
                    .addQueryParam("qd", EnvironmentUtils.Config.getParams().get("f")).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    //取消关注成功之后更新我的家族
                    requestMyFamily();
                }

                @Override
                public void onRequestFailure(BaseResult baseResult) {
                }
            });
        }
    }

    /**
     * Fetches the bag contents and sends REQUEST_BAG_GIFTS_SUCCESS or REQUEST_BAG_GIFTS_FAIL with
     * the result code and result; nothing is cached.
     */
    public final void requestBagGifts() {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // The token is a path parameter and "qd" is added as a query parameter, the same as in
            // the follow requests.
            new GetMethodRequest<>(BagGiftResult.class, APIConfig.getApiUrl(), "user/bag_info")
                    .addPathParam(token).addQueryParam("qd", EnvironmentUtils.Config.getParams().get("f")).execute(new RequestCallback<BagGiftResult>() {
                @Override
                public void onRequestSuccess(BagGiftResult bagGiftResult) {
                    // Listeners get the whole BagGiftResult inside the DataPair, since this module
                    // keeps no copy.
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_BAG_GIFTS_SUCCESS, new DataPair<>(bagGiftResult.getCode(), bagGiftResult)), ModuleID.USER_SYSTEM);
                }

                @Override
                public void onRequestFailure(BagGiftResult bagGiftResult) {
                    // The failure command also carries the code and the result.
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_BAG_GIFTS_FAIL, new DataPair<>(bagGiftResult.getCode(), bagGiftResult)), ModuleID.USER_SYSTEM);
                }
            });
        }
    }

    /**
     * Refetches the current user's info with the cached token and sends it through saveLoginInfo.
     * Every successful call therefore reruns the whole handleUserInfo refresh and sends
     * LOGIN_FINISHED again.
     */
    public final void requestUserInfo() {
        final String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // Does nothing when no token is cached.
            UserAPI.getUserInfo(token).execute(new RequestCallback<UserInfoResult>() {
                @Override
                public void onRequestSuccess(UserInfoResult baseResult) {
                    // The same token is saved back, so the login list entry and the cached user
                    // info are refreshed together.
                    saveLoginInfo(baseResult, token);
                }

                @Override
                public void onRequestFailure(UserInfoResult baseResult) {
                    onLoginFailed(baseResult);
                }
            });
        }
    }

    /**
     * Fetches the followed list at most once per 30 seconds. Within that window, and also on
     * failure or without a token, it only posts a result command, so callers always get a success
     * or fail answer.
     */
    public final void requestFavoriteStars() {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // With the last fetch at 100000 ms and a call at 120000 ms, 120000 - 100000 = 20000 is
            // not above 30000, so the cached list is reported as success without a request.
            if (System.currentTimeMillis() - lastFavStarFetchTime > 30 * 1000) {
                // All Config params are added as query parameters, then "qd" is set from the "f"
                // entry.
                new GetMethodRequest<>(FavStarListResult.class, APIConfig.getApiUrl(), "user/following_list").addPathParam(token).addQueryParams(EnvironmentUtils.Config.getParams())
                        .addQueryParam("qd", EnvironmentUtils.Config.getParams().get("f")).execute(new RequestCallback<FavStarListResult>() {
                    @Override
                    public void onRequestSuccess(FavStarListResult favStarListResult) {
                        // The time is stored only on success, so a failed fetch does not start the
                        // 30-second window.
                        lastFavStarFetchTime = System.currentTimeMillis();
                        Cache.writeFavStarList(favStarListResult);
                        requestMyFamily();
                        // Posted after the write and after requestMyFamily is started, so
                        // listeners read the new list from Cache.
                        CommandCenter.getInstance().postCommand(new CommandCall(Command.REQUEST_FAV_STAR_LIST_SUCCESS), ModuleID.USER_SYSTEM);
                    }

                    @Override
                    public void onRequestFailure(FavStarListResult favStarListResult) {
                        CommandCenter.getInstance().postCommand(new CommandCall(Command.REQUEST_FAV_STAR_LIST_FAIL), ModuleID.USER_SYSTEM);
                    }
                });
            } else {
                // Cached list is treated as still fresh; listeners read it from Cache.
                CommandCenter.getInstance().postCommand(new CommandCall(Command.REQUEST_FAV_STAR_LIST_SUCCESS), ModuleID.USER_SYSTEM);
            }

        } else {
            // Without a token the caller still gets the fail command instead of silence.
            CommandCenter.getInstance().postCommand(new CommandCall(Command.REQUEST_FAV_STAR_LIST_FAIL), ModuleID.USER_SYSTEM);
        }
    }

    /**
     * Fetches the mission list, passing the token and the fixed value "2" as path parameters, and
     * caches it.
     */
    public final void requestMission() {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // The "2" path segment follows the token.
            new GetMethodRequest<>(MissionListResult.class, APIConfig.getApiUrl(), "mission/list").addPathParam(token).addPathParam("2")
                    .addQueryParam("qd", EnvironmentUtils.Config.getParams().get("f")).execute(new RequestCallback<MissionListResult>() {
                @Override
                public void onRequestSuccess(MissionListResult missionListResult) {
                    // Only cached; no command is sent, so readers must poll Cache.readMissionList.
                    Cache.writeMissionList(missionListResult);
                }

                @Override
                public void onRequestFailure(MissionListResult missionListResult) {
                }
            });
        }
    }

    // 任务未记录为已完成时重新拉取任务列表
    private void checkMissionCompleted(String missionId) {
        MissionListResult missionListResult = Cache.readMissionList();
        if (missionListResult == null || missionListResult.getData().getCompletedMission().get(missionId) == null) {
            requestMission();
        }
    }

    /**
     * Refreshes the family of the cached user. It needs cached user info, and it clears the cached
     * family when the user has none.
     */
    public final void requestMyFamily() {
        // Without cached user info nothing happens, not even the clearing below.
        if (UserUtils.hasUserInfo()) {
            // The family id comes from the cached user info, so it reflects the last
            // handleUserInfo run.
            Family family = Cache.readUserInfo().getData().getFamily();
            // The user belongs to a family only when the cached info carries one.
            if (family != null) {
                // The family id is a path parameter; page 1 with size 1 limits the member list in
                // the reply to a single entry.
                new GetMethodRequest<>(FamilyInfoResult.class, APIConfig.getApiUrl(), "public/family_info_client").addPathParam(family.getFamilyId())
                        .addQueryParam("page", 1).addQueryParam("size", 1).execute(new RequestCallback<FamilyInfoResult>() {
                    @Override
                    public void onRequestSuccess(FamilyInfoResult familyInfoResult) {
                        // Family cost info is requested only after the family info has been
                        // cached.
                        Cache.writeMyFamily(familyInfoResult);
                        requestFamilyCostInfo();
                    }

                    @Override
                    public void onRequestFailure(FamilyInfoResult familyInfoResult) {
                    }
                });
            } else {
                // Clearing MY_FAMILY makes leaving or not having a family show as no family
                // instead of stale data.
                Cache.remove(ObjectCacheID.MY_FAMILY);
            }
        }
    }

    /**
     * Fetches the family cost info and caches it. It is only reached from requestMyFamily's
     * success path, after the family info has been cached.
     */
    private void requestFamilyCostInfo() {
        // Guarded by UserUtils.isLogin, not by checking the token for emptiness as most other
        // methods do.
        if (UserUtils.isLogin()) {
            String token = Cache.readAccessToken();
            new GetMethodRequest<>(FamilyCostInfoResult.class, APIConfig.getApiUrl(), "user/family_cost_info").addQueryParam("access_token", token)
                    .addQueryParam("qd", EnvironmentUtils.Config.getParams().get("f")).execute(new RequestCallback<FamilyCostInfoResult>() {
                @Override
                public void onRequestSuccess(FamilyCostInfoResult familyCostInfoResult) {
                    Cache.writeFamilyCostInfo(familyCostInfoResult);
                }

                @Override
                public void onRequestFailure(FamilyCostInfoResult familyCostInfoResult) {
                }
            });
        }
    }

    /**
     * Changes the nickname with a POST to "user/edit". On success it patches the local copy
     * through UserUtils and sends MODIFY_NICKNAME_SUCCESS instead of refetching the user info.
     */
    public final void modifyNickName(final String nickName) {
        if (UserUtils.isLogin()) {
            String token = Cache.readAccessToken();
            // Only nick_name is sent; the other profile fields are not touched by this call.
            new PostMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "user/edit").addQueryParam("access_token", token).addQueryParam("nick_name", nickName).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    // Updated locally, so the nickname change does not rerun the handleUserInfo
                    // refresh.
                    UserUtils.updateNickName(nickName);
                    // Sent only on success; failures send nothing.
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.MODIFY_NICKNAME_SUCCESS, new DataPair<>(baseResult.getCode(), baseResult)), ModuleID.USER_SYSTEM);
                }

                @Override
                public void onRequestFailure(BaseResult baseResult) {
                }
            });
        }
    }

    /**
     * Changes the enter-room text with a GET to "user/edit_enter_info", passing the name as
     * "info", then patches it locally and sends MODIFY_ENTER_ROOM_NICKNAME_SUCCESS without a
     * payload.
     */
    public final void modifyEnterRoomName(final String nickName) {
        if (UserUtils.isLogin()) {
            String token = Cache.readAccessToken();
            // A GET to a separate endpoint, unlike the other profile edits, which POST to
            // "user/edit".
            new GetMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "user/edit_enter_info")
                    .addQueryParam("access_token", token).addQueryParam("info", nickName).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    // Updated locally, like the nickname, rather than refetched.
                    UserUtils.updateEnterRoomName(nickName);
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.MODIFY_ENTER_ROOM_NICKNAME_SUCCESS), ModuleID.USER_SYSTEM);
                }

                @Override
                public void onRequestFailure(BaseResult baseResult) {
                }
            });
        }
    }

    /**
     * Sets the profile picture through "user/edit", then calls requestUserInfo. That reruns
     * saveLoginInfo and the full handleUserInfo refresh, including another LOGIN_FINISHED.
     */
    public final void modifyPic(final String pic) {
        if (UserUtils.isLogin()) {
            String token = Cache.readAccessToken();
            // Only the "pic" field is sent.
            new PostMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "user/edit").addQueryParam("access_token", token).addQueryParam("pic", pic).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    // Refetched rather than patched locally, so the cached user info holds
                    // whatever the server now reports.
                    requestUserInfo();
                }

                @Override
                public void onRequestFailure(BaseResult baseResult) {
                }
            });
        }
    }

    /**
     * Same pattern as modifyPic with the "location" field; success triggers a full requestUserInfo
     * refresh.
     */
    public final void modifyCity(final String city) {
        if (UserUtils.isLogin()) {
            String token = Cache.readAccessToken();
            new PostMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "user/edit").addQueryParam("access_token", token).addQueryParam("location", city).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    requestUserInfo();
                }

                @Override
                public void onRequestFailure(BaseResult baseResult) {
                }
            });
        }
    }

    /**
     * Same pattern with the "sex" field; success triggers a full requestUserInfo refresh.
     */
    public final void modifyGender(final Integer sex) {
        if (UserUtils.isLogin()) {
            String token = Cache.readAccessToken();
            new PostMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "user/edit").addQueryParam("access_token", token).addQueryParam("sex", sex).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    requestUserInfo();
                }

                @Override
                public void onRequestFailure(BaseResult baseResult) {
                }
            });
        }
    }

    /**
     * Same pattern with the "constellation" field; success triggers a full requestUserInfo
     * refresh.
     */
    public final void modifyConstellation(final Integer constellation) {
        if (UserUtils.isLogin()) {
            String token = Cache.readAccessToken();
            new PostMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "user/edit").addQueryParam("access_token", token).addQueryParam("constellation", constellation).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    requestUserInfo();
                }

                @Override
                public void onRequestFailure(BaseResult baseResult) {
                }
            });
        }
    }

    /**
     * Fetches the account info through UserAPI and sends the result by command only; nothing is
     * cached here.
     */
    public final void requestAccountInfo() {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // Other methods call this again after actions that can change the account, such as
            // collecting a mission award or sending a friend request.
            UserAPI.getAccountInfo(token).execute(new RequestCallback<AccountInfoResult>() {
                @Override
                public void onRequestSuccess(AccountInfoResult accountInfoResult) {
                    // The success command carries the code and the result.
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_ACCOUNT_INFO_SUCCESS, new DataPair<>(accountInfoResult.getCode(), accountInfoResult)), ModuleID.USER_SYSTEM);
                }

                @Override
                public void onRequestFailure(AccountInfoResult accountInfoResult) {
                    // The fail command carries no payload, unlike the bag-gift failure.
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_ACCOUNT_INFO_FAIL), ModuleID.USER_SYSTEM);
                }
            });
        }
    }

    /**
     * Fetches from "user/info_complete" and sends REQUEST_ACCOUNT_STATUS_SUCCESS with the result;
     * failures send nothing.
     */
    public final void requestAccountStatus() {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // The token goes in the "access_token" query parameter, not in the path.
            new GetMethodRequest<>(AccountStatusResult.class, APIConfig.getApiUrl(), "user/info_complete").addQueryParam("access_token", token).execute(new RequestCallback<AccountStatusResult>() {
                @Override
                public void onRequestSuccess(AccountStatusResult accountStatusResult) {
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_ACCOUNT_STATUS_SUCCESS, new DataPair<>(accountStatusResult.getCode(), accountStatusResult)), ModuleID.USER_SYSTEM);
                }

                @Override
                public void onRequestFailure(AccountStatusResult accountStatusResult) {
                }
            });
        }
    }

    /**
     * Requests one page of recharge records. nowPage and pageSize are passed to UserAPI as given,
     * and the result is sent by command, not cached.
     */
    public final void requestRechargeRecords(final Integer nowPage, final Integer pageSize) {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // Paging values are not checked here; the server's reply decides what a page holds.
            UserAPI.getRechargeRecords(token, nowPage, pageSize).execute(new RequestCallback<RechargeRecordListResult>() {
                @Override
                public void onRequestSuccess(RechargeRecordListResult rechargeRecordListResult) {
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_RECHARGE_RECORDS_SUCCESS, new DataPair<>(rechargeRecordListResult.getCode(), rechargeRecordListResult)), ModuleID.USER_SYSTEM);
                }

                @Override
                public void onRequestFailure(RechargeRecordListResult rechargeRecordListResult) {
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_RECHARGE_RECORDS_FAIL, new DataPair<>(rechargeRecordListResult.getCode(), rechargeRecordListResult)), ModuleID.USER_SYSTEM);
                }
            });
        }
    }

    /**
     * Claims the award for missionId, then refreshes account info, bag gifts and missions, since
     * an award can change all three.
     */
    public final void getBonus(final String missionId) {
        String token = Cache.readAccessToken();
        // The token is the path parameter and the mission id a query parameter.
        new GetMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "mission/award").addPathParam(token).addQueryParam("mission_id", missionId)
                .addQueryParam("qd", EnvironmentUtils.Config.getParams().get("f")).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                // The three refreshes run in parallel; their results arrive by separate commands
                // or cache writes.
                requestAccountInfo();
                requestBagGifts();
                requestMission();
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
            }
        });
    }

    /**
     * Sends a friend request to friendId with the message desc through "friend/apply", then
     * refreshes the account info on success.
     */
    public final void requestAddFriend(final Long friendId, final String desc) {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // The target id is sent as "id1", the same name used by requestSetCuteNum.
            new GetMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "friend/apply")
                    .addQueryParam("access_token", token).addQueryParam("id1", friendId).addQueryParam("content", desc).execute(new RequestCallback<BaseResult>() {
                         @Override
                         public void onRequestSuccess(BaseResult baseResult) {
                             // Only the account info is refreshed; the friend list is not
                             // refetched here.
                             requestAccountInfo();
                         }

                         @Override
                         public void onRequestFailure(BaseResult baseResult) {
                         }
                     }
            );
        }
    }

    /**
     * Fetches the friend list and caches it; no command is sent, so readers use Cache.
     */
    public final void requestFriendList() {
        if (UserUtils.isLogin()) {
            String token = Cache.readAccessToken();
            // Uses UserUtils.isLogin as the guard and reads the token only after it passes.
            new GetMethodRequest<>(FriendListResult.class, APIConfig.getApiUrl(), "friend/list").addQueryParam("access_token", token).execute(new RequestCallback<FriendListResult>() {
                @Override
                public void onRequestSuccess(FriendListResult friendListResult) {
                    // The whole list in Cache is replaced with each result.
                    Cache.writeFriendList(friendListResult);
                }

                @Override
                public void onRequestFailure(FriendListResult friendListResult) {
                }
            });
        }
    }

    /**
     * Fetches the rooms the user manages from "user/managed_rooms" and caches them without sending
     * a command.
     */
    public final void requestMyManageStarList() {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // The token travels as a query parameter.
            new GetMethodRequest<>(ManageStarResult.class, APIConfig.getApiUrl(), "user/managed_rooms").addQueryParam("access_token", token).execute(new RequestCallback<ManageStarResult>() {
                @Override
                public void onRequestSuccess(ManageStarResult manageStarResult) {
                    Cache.writeManageStarList(manageStarResult);
                }

                @Override
                public void onRequestFailure(ManageStarResult manageStarResult) {
                }
            });
        }
    }

    /**
     * Reports the daily login at most once per local day per user. A map from user id to the
     * day-start time of the last report is kept in Cache.
     */
    public final void doDayLogin(final Long userId) {
        // One map holds every account used on this device, so switching accounts on the same day
        // still reports each of them once.
        Map<Long, Long> maps = Cache.readDayLoginMap();
        if (maps == null) {
            maps = new HashMap<>();
        }
        // Start of today for the current time. For example, any call during one day gives the same
        // nowDate, so a second call that day compares equal and sends nothing.
        long nowDate = DateUtils.getDayStart(System.currentTimeMillis()).getTime();
        // The stored value for this user is the day start of the last report.
        long oldDate = ObjectUtils.cast(maps.get(userId), Long.class);

        // Say the stored value is yesterday's day start and nowDate is today's: the smaller value
        // fails this check's equality, so the report is sent and today's start is stored.
        if (oldDate < nowDate) {
            final String token = Cache.readAccessToken();
            if (!StringUtils.isEmpty(token)) {
                // Sent without a callback, so the map is updated whether or not the request
                // succeeds.
                LoginAPI.dayLogin(token).execute(null);
                // Today's day start is stored only when a token was present; without one the check
                // runs again on the next call.
                maps.put(userId, nowDate);
                // The whole map is written back to persist the new entry.
                Cache.writeDayLoginMap(maps);
            }
        }
    }

    /**
     * Queries "sign/check" and sends REQUEST_SIGN_CHECK_SUCCESS with the result; failures send
     * nothing.
     */
    public final void requestSignCheck() {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // Both the check and the chest request read SignGiftResult.
            new GetMethodRequest<>(SignGiftResult.class, APIConfig.getApiUrl(), "sign/check").addQueryParam("access_token", token).execute(new RequestCallback<SignGiftResult>() {
                @Override
                public void onRequestSuccess(SignGiftResult signCheckResult) {
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_SIGN_CHECK_SUCCESS, new DataPair<>(signCheckResult.getCode(), signCheckResult)), ModuleID.USER_SYSTEM);
                }

                @Override
                public void onRequestFailure(SignGiftResult signCheckResult) {
                }
            });
        }
    }

    /**
     * Fetches the sign-in record, caches it, then sends REQUEST_SIGN_RECORD_SUCCESS. The check
     * argument is not read.
     */
    public final void requestSignRecord(final Boolean check) {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // Only the token is sent.
            new GetMethodRequest<>(SignRecordResult.class, APIConfig.getApiUrl(), "sign/record").addQueryParam("access_token", token).execute(new RequestCallback<SignRecordResult>() {
                @Override
                public void onRequestSuccess(SignRecordResult signRecordResult) {
                    // Cached before the command is sent, so listeners can read it from Cache.
                    Cache.writeSignRecord(signRecordResult);
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_SIGN_RECORD_SUCCESS, new DataPair<>(signRecordResult.getCode(), signRecordResult)), ModuleID.USER_SYSTEM);
                }

                @Override
                public void onRequestFailure(SignRecordResult signRecordResult) {
                }
            });
        }
    }

    /**
     * Requests the sign-in chest through "sign/chest" and sends REQUEST_SIGN_CHEST_SUCCESS with
     * the result.
     */
    public final void requestSignChest() {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // Failures are silent, the same as the other sign requests.
            new GetMethodRequest<>(SignGiftResult.class, APIConfig.getApiUrl(), "sign/chest").addQueryParam("access_token", token).execute(new RequestCallback<SignGiftResult>() {
                @Override
                public void onRequestSuccess(SignGiftResult signChestResult) {
                    CommandCenter.getInstance().sendCommand(new CommandCall(Command.REQUEST_SIGN_CHEST_SUCCESS, new DataPair<>(signChestResult.getCode(), signChestResult)), ModuleID.USER_SYSTEM);
                }

                @Override
                public void onRequestFailure(SignGiftResult signChestResult) {
                }
            });
        }
    }

    /**
     * Fetches the rooms the user guards from "user/guard_rooms" and caches them. handleUserInfo
     * starts it first among the post-login refreshes.
     */
    public final void getMyGuardStarList() {
        if (UserUtils.isLogin()) {
            String token = Cache.readAccessToken();
            // Guarded by UserUtils.isLogin; the token is a query parameter.
            new GetMethodRequest<>(MyGuardStarListResult.class, APIConfig.getApiUrl(), "user/guard_rooms").addQueryParam("access_token", token).execute(new RequestCallback<MyGuardStarListResult>() {
                @Override
                public void onRequestSuccess(MyGuardStarListResult guardStarListResult) {
                    Cache.writeMyGuardStarList(guardStarListResult);
                }

                @Override
                public void onRequestFailure(MyGuardStarListResult guardStarListResult) {
                }
            });
        }
    }

    /**
     * Sets starId, sent as "id1", through "shop/set_curr_mmno". On success it drops the cached
     * CUTE_NO entry.
     */
    public final void requestSetCuteNum(final Long starId) {
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            // A GET with the token and id as query parameters.
            new GetMethodRequest<>(BaseResult.class, APIConfig.getApiUrl(), "shop/set_curr_mmno")
                    .addQueryParam("access_token", token).addQueryParam("id1", starId).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    // Removing the cached value means the next reader does not get the one set
                    // before this change.
                    Cache.remove(ObjectCacheID.CUTE_NO);
                }

                @Override
                public void onRequestFailure(BaseResult baseResult) {
                }
            });
        }

    }

    /**
     * Timeout value this module reports to BaseModule.
     */
    @Override
    public final long timeOutInMills() {
        // 3750 milliseconds.
        return 3750L;
    }
}

/*
 * Starts the app-wide pieces in a fixed order. It keeps itself in a static field that Cache,
 * Preferences and the other helpers reach through getApplication. It then registers the user
 * module's command handlers and listens for network changes. Last, if a saved access token exists,
 * it sends LOGIN_WHEN_APP_START with that token.
 */
package com.welnotix.android.framework.base;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.welnenia.afreerdp.application.NetworkStateReceiver;

import com.welnotix.android.framework.command.CommandCall;
import com.welnotix.android.framework.control.command.CommandCenter;
import com.welnotix.android.framework.modules.Command;
import com.welnotix.android.framework.modules.user.UserModule;
import com.welnotix.android.framework.storage.cache.Cache;
import com.welnotix.android.sdk.lib.util.StringUtils;

public class BaseApplication extends Application {

    private static BaseApplication application;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: Cache.readAccessToken below opens SharedPreferences through
        // getApplication, which returns null until this line runs.
        application = this;
        // Registered before the saved-token command is sent, so CommandCenter already has the
        // module's handlers when that command arrives.
        new UserModule().register(CommandCenter.getInstance());
        // 网络广播只能运行时注册才收得到
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(new NetworkStateReceiver(), filter);
        // 有保存的access_token时用它登陆
        String token = Cache.readAccessToken();
        if (!StringUtils.isEmpty(token)) {
            CommandCenter.getInstance().sendCommand(new CommandCall(Command.LOGIN_WHEN_APP_START, token));
        }
    }
}

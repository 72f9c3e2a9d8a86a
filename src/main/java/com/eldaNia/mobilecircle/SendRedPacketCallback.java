package com.eldaNia.mobilecircle;

import android.content.Context;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.mobilewindowcenter.Setting;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.ParseUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

/**
 * The send's answer, "code,tips": the tips are shown; on code 1 the beans the window totalled are
 * taken from the user's coins.
 */
class SendRedPacketCallback implements FriendsService.Listener {
    final RedPacketView host;

    SendRedPacketCallback(RedPacketView host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object object) {
        dismiss();
        String answer = (String) object;
        int comma = answer.indexOf(',');
        ToastUtils.show(answer.substring(comma + 1));
        if (ParseUtils.toInt(answer.substring(0, comma)) == 1) {
            // A closed window's views are gone: the desktop then reads the coins from the server alone.
            addCoins(host.context, host.beanNumText == null ? 0 : -ParseUtils.toInt(host.beanNumText.getText().toString()));
        }
    }

    @Override
    public void onFailure(String message) {
        dismiss();
        ToastUtils.show(R.string.net_error);
    }

    /** Adds coins to the signed-in user's balance, and the desktop shows it. */
    static void addCoins(Context context, int coins) {
        UserInfo user = Setting.getUserInfo(context);
        user.MoBi += coins;
        Setting.saveUserInfo(context, user);
        if (Launcher.getInstance(context) != null) {
            Launcher.getInstance(context).refresh();
        }
    }

    private void dismiss() {
        if (host.progressDialog != null) {
            host.progressDialog.dismiss();
        }
    }
}

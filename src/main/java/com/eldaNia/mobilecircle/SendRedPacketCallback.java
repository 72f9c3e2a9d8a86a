package com.eldaNia.mobilecircle;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.mobilewindowcenter.Setting;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.ParseUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

/**
 * The send's answer, "code,tips": the tips are shown; on code 1 the beans the window totalled are
 * taken from the user's coins, and the listener is told.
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
        UserInfo user = Setting.getUserInfo(host.context);
        if (ParseUtils.toInt(answer.substring(0, comma)) == 1 && user != null) {
            user.MoBi -= ParseUtils.toInt(host.beanNumText.getText().toString());
            Setting.saveUserInfo(host.context, user);
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).refresh();
            }
            if (host.listener != null) {
                host.listener.onResult(answer);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        dismiss();
        ToastUtils.show(R.string.net_error);
    }

    private void dismiss() {
        if (host.progressDialog != null) {
            host.progressDialog.dismiss();
        }
    }
}

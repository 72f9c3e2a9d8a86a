/*
 * Handles the red-packet send answer: it always closes the host's progress dialog first and then
 * shows a toast.
 */
package com.eldaNia.mobilecircle;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.mobilewindowlib.mobiletool.ParseUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

/**
 * The send's answer, "code,tips": the tips are shown; on code 1 the desktop reads the user's coins
 * again, without the window's views, which a closed window no longer has.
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
        // For example, "1,Sent" gives a comma at index 1, the tip "Sent" and the code 1. The text
        // is expected to hold a comma.
        int comma = answer.indexOf(',');
        ToastUtils.show(answer.substring(comma + 1));
        if (ParseUtils.toInt(answer.substring(0, comma)) == 1) {
            Launcher.getInstance(host.context).refresh();
        }
    }

    @Override
    public void onFailure(String message) {
        dismiss();
        ToastUtils.show(R.string.net_error);
    }

    private void dismiss() {
        // The dialog can be null, so it is closed only when present.
        if (host.progressDialog != null) {
            host.progressDialog.dismiss();
        }
    }
}

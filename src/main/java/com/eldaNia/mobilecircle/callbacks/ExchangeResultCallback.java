/*
 * Handles the server's reply to the task or reward action named by action. It reads success,
 * CurrentCoins and Tips from the XML and shows a tip, a toast or reward tips. It then clears the
 * stored task state, and refreshes or opens a page chosen by the action. Start does nothing, and
 * an error only resets Setting.currentTask. Every path that reaches the end of onSuccess or
 * onFailure asks the Launcher instance, when one exists, to refresh.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.androidquery.util.XmlDom;
import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.mobilewindowlib.mobiletool.NetworkUtils;
import com.mobilewindowlib.mobiletool.ParseUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

final class ExchangeResultCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final String action;
    final Context context;

    ExchangeResultCallback(String action, Context context) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void onStart(String message) {
    }

    @Override
    public void onError(String message) {
        // On an error no message is shown and the launcher is not refreshed.
        Setting.currentTask = "";
    }

    @Override
    @SuppressLint({"StringFormatMatches"})
    public void onSuccess(XmlDom xmlDom, String feedback) {
        // All three fields are converted by ParseUtils. A success value other than 0, 1 or 2 leads
        // only to the final launcher refresh.
        int success = ParseUtils.toInt(xmlDom.text("success"));
        int currentCoins = ParseUtils.toInt(xmlDom.text("CurrentCoins"));
        String tipText = ParseUtils.toText(xmlDom.text("Tips"));
        if (success == 1) {
            if (this.action.equals("AddMoDou")) {
                Setting.showTip(this.context,this.context.getString(R.string.trial_add));
            }  else if (this.action.equals("news")) {
                // For news, tips are shown only when Tips is non-empty. The early return skips the
                // task cleanup, the page handling and the final launcher refresh.
                if (!TextUtils.isEmpty(tipText))
                    FriendsService.showRewardTips(this.context, tipText, "" + currentCoins);
                return;
            }else {
                FriendsService.showRewardTips(this.context, tipText, "" + currentCoins);
            }

            if (this.action.equals("AddFriend")) {
                Setting.addFriendPending = false;
            }

            // On success the stored task id and data are emptied, then the action's pending state
            // is cleared, all before any page is refreshed or opened.
            Setting.setTaskId("");
            Setting.setTaskData("");
            FriendsService.clearPending(this.context,this.action);
            // Actions in this list refresh their own page, and the next list opens a target page
            // instead; any other action does neither. The launcher is refreshed in both branches.
            if ("ThemeShare".equals(this.action) || "PublishArticle".equals(this.action)
                    || "AddFriend".equals(this.action) || "ControlPanel".equals(this.action)
                    || "new_ShareRevenue".equals(this.action)
                    || "new_CircleOfFriends".equals(this.action)
                    || "new_WeixinGroup".equals(this.action)
                    || "new_InstalledApp".equals(this.action)
                    || "InviteFriend".equals(this.action)) {
                FriendsService.refreshPage(this.context,this.action);
                if (Launcher.getInstance(this.context) != null) {
                    Launcher.getInstance(this.context).refresh();
                }
            } else if ("MakeTheme".equals(this.action) || "SendRedPacket".equals(this.action)
                    || "FriendsAndFans".equals(this.action) || "ChinaCitys".equals(this.action)
                    || "ControlPanel".equals(this.action)
                    || "new_VideoWallpaper".equals(this.action)
                    || "MobileThemeCenter".equals(this.action)
                    || "MobileWallpaperCenter".equals(this.action)
                    || "MobileFontCenter".equals(this.action)) {
                FriendsService.openTargetPage(this.context,this.action);
                if (Launcher.getInstance(this.context) != null) {
                    Launcher.getInstance(this.context).refresh();
                }
            }
        } else if (success == 0) {
            if (this.action.equals("AddMoDou")) {
                Toast.makeText(this.context, this.context.getString(R.string.exchange_fail_tip),Toast.LENGTH_SHORT).show();
            }
        } else if (success == 2) {
            if (this.action.equals("AddMoDou")) {
                Toast.makeText(this.context, this.context.getString(R.string.exchange_fail_tip),Toast.LENGTH_SHORT).show();
            }
            if ("RandomTask".equals(this.action) || "news".equals(this.action) || "Search".equals(this.action)) {
                FriendsService.refreshPage(this.context,this.action);
            }
        }

        if (Launcher.getInstance(this.context) != null) {
            Launcher.getInstance(this.context).refresh();
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum type, String code, String feedback) {
        // Any network failure shows the generic net_error toast, whatever its type or code.
        ToastUtils.show(R.string.net_error);
        if (Launcher.getInstance(this.context) != null) {
            Launcher.getInstance(this.context).refresh();
        }

    }
}

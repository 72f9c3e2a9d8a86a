/*
 * Builds a user's homepage in a window: the name, a summary line from FriendsService.getSummary
 * and, for anyone but the signed-in user, follow and report buttons. loadSummary runs at
 * construction and after each successful follow change. It sets followed, which decides both the
 * button's label and what the next tap asks the server for.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.AttentationResultEntity;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.ParseUtils;
import com.mobilewindowlib.mobiletool.ToastUtils;

import java.util.Map;

/**
 * 个人主页: a user's homepage window: the name, the user's summary and, on another's, follow and report buttons.
 */
public class FriendViewControl extends BaseControl {
    final String userName;
    final TextView infoText;
    final Button followButton;
    final String me;
    boolean followed;

    public FriendViewControl(Context context, String userName, AbsoluteLayout.LayoutParams params) {
        super(context);
        this.userName = userName;
        setBackEnabled(true);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(24, 24, 24, 24);
        TextView nameText = new TextView(context);
        nameText.setText(userName);
        nameText.setTextSize(Setting.getFontSize(20));
        root.addView(nameText);
        infoText = new TextView(context);
        root.addView(infoText);
        followButton = new Button(context);
        followButton.setText(R.string.follow);
        UserInfo user = Setting.getUserInfo(context);
        // With no user info, me is "", so the buttons appear for every name except "".
        me = user == null ? "" : user.UserName;
        if (!userName.equals(me)) {
            root.addView(followButton, new LinearLayout.LayoutParams(-2, -2));
        }
        // Sends !followed, toggling from the last loaded summary; before that summary arrives
        // followed is false, so a tap asks to follow. The tips are always shown, and only success
        // 1 reloads the summary and refreshes the Launcher.
        followButton.setOnClickListener(v -> FriendsService.attention(context, me, userName, !followed, new FriendsService.Listener() {
            @Override
            public void onSuccess(Object object) {
                AttentationResultEntity result = (AttentationResultEntity) object;
                ToastUtils.show(result.tips);
                if (result.success == 1) {
                    loadSummary();
                    com.eldaNia.launcher.Launcher.getInstance(context).refresh();
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(R.string.net_error);
            }
        }));
        // Built for every homepage but added only for another user's.
        Button reportButton = new Button(context);
        reportButton.setText(R.string.article_report);
        reportButton.setOnClickListener(v -> FriendsService.reportUser(context, me, userName, new FriendsService.Listener() {
            @Override
            public void onSuccess(Object code) {
                // Code 1 means reported, and any other Integer shows report_refused. A non-Integer
                // result would throw here.
                ToastUtils.show((Integer) code == 1 ? R.string.article_reported : R.string.report_refused);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(R.string.net_error);
            }
        }));
        if (!userName.equals(me)) {
            root.addView(reportButton, new LinearLayout.LayoutParams(-2, -2));
        }
        // The content is sized to the window's own width and height from params.
        addView(root, Setting.createLayoutParams(0, 0, params.width, params.height));
        updateLayout(params);
        loadSummary();
    }

    void loadSummary() {
        FriendsService.getSummary(getContext(), me, userName, new FriendsService.Listener() {
            @Override
            public void onSuccess(Object object) {
                Map<String, String> summary = (Map<String, String>) object;
                // Only "1" means followed; Fans and Follows go through ParseUtils.toInt before
                // formatting.
                followed = "1".equals(summary.get("Followed"));
                followButton.setText(followed ? R.string.unfollow : R.string.follow);
                infoText.setText(getContext().getString(R.string.homepage_info, summary.get("NickName"), summary.get("Sex"),
                        ParseUtils.toInt(summary.get("Fans")), ParseUtils.toInt(summary.get("Follows"))));
            }

            @Override
            public void onFailure(String message) {
                infoText.setText(R.string.net_error);
            }
        });
    }
}

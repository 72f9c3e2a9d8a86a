package com.eldaNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.UserEntity;
import com.mobilewindowlib.data.UserInfo;

import java.util.ArrayList;

/**
 * 个人主页: a user's homepage window: the name, then what the server knows of the user.
 */
public class FriendViewControl extends BaseControl {
    final String userName;
    final TextView infoText;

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
        addView(root, Setting.createLayoutParams(0, 0, params.width, params.height));
        updateLayout(params);
        UserInfo me = Setting.getUserInfo(context);
        FriendsService.searchUsers(context, me == null ? "" : me.UserName, userName, 0, 10, new FriendsService.Listener() {
            @Override
            public void onSuccess(Object object) {
                for (UserEntity u : (ArrayList<UserEntity>) object) {
                    if (userName.equals(u.getName())) {
                        infoText.setText(context.getString(R.string.homepage_info, u.getNickName(), u.getSex(), u.getFans()));
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                infoText.setText(R.string.net_error);
            }
        });
    }
}

package com.eldaNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldaNia.R;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.RedBagEntity;
import com.mobilewindowcenter.Setting;

import java.util.ArrayList;

/** 红包记录: the red bags the user sent and received. */
public class RedBagInfoView extends BaseControl {
    final ArrayAdapter<String> rows;

    public RedBagInfoView(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        setBackEnabled(true);
        setBackgroundColor(Color.WHITE);
        rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(rows);
        addView(list, Setting.createLayoutParams(0, 0, params.width, params.height));
        updateLayout(params);
        String me = Setting.getUserInfo(context).UserName;
        FriendsService.getRedBagList(context, me, new FriendsService.Listener() {
            @Override
            public void onSuccess(Object object) {
                for (RedBagEntity bag : (ArrayList<RedBagEntity>) object) {
                    rows.add(me.equals(bag.userName)
                            ? context.getString(R.string.redbag_sent, bag.count, bag.beans, bag.left, bag.message)
                            : context.getString(R.string.redbag_received, bag.userName, bag.beans / Math.max(1, bag.count), bag.message));
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}

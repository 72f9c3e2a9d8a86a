/*
 * Adapts a list of users to one text row per user: the display name, the user name and the fans
 * count. When the adapter's type is 3, the beans count is added to the end of each row.
 */
package com.eldaNia.mobilecircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.mobilecircle.entity.UserEntity;

import java.util.ArrayList;

/** 粉丝列表: one row a user, nick (name) and fans; type 3 adds the beans a follow earns. */
public class FansListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<UserEntity> users;
    private final int type;

    public FansListAdapter(Context context, ArrayList<UserEntity> users, int type) {
        this.context = context;
        this.users = users;
        this.type = type;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 20, 24, 20);
        UserEntity u = users.get(position);
        // An empty nick falls back to the user name, which then appears twice in the row.
        String text = context.getString(R.string.fans_row, u.getNickName().isEmpty() ? u.getName() : u.getNickName(),
                u.getName(), u.getFans());
        // Only type 3 rows get the beans text appended.
        row.setText(type == 3 ? text + context.getString(R.string.fans_row_beans, u.getBeans()) : text);
        return row;
    }
}

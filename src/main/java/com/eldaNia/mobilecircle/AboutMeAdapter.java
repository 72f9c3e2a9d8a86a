/*
 * Shows each AboutMe entry as one plain padded TextView, filled from the article_about_me_item
 * format with the replier's nick and the reply content. When the nick is empty, the replier's user
 * name is used instead. Tapping a row goes to a ReplyUserClickListener built from that row's
 * holder and item.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.mobilecircle.entity.AboutMe;

import java.util.List;

/** 与我相关: the replies to me; a tap opens the replier's homepage. */
public class AboutMeAdapter extends ArrayAdapter<AboutMe> {
    final Context context;

    public AboutMeAdapter(Context context, List<AboutMe> items) {
        super(context, 0, items);
        this.context = context;
    }

    static class ViewHolder {
        final AboutMeAdapter adapter;
        final TextView text;

        ViewHolder(AboutMeAdapter adapter, TextView text) {
            this.adapter = adapter;
            this.text = text;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a view the list did not recycle needs building. A recycled view already carries its
        // ViewHolder tag, which the cast below depends on.
        if (view == null) {
            TextView text = new TextView(context);
            text.setPadding(24, 24, 24, 24);
            view = text;
            view.setTag(new ViewHolder(this, text));
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        AboutMe item = getItem(position);
        String nick = item.getReplyUserNick().isEmpty() ? item.getReplyUserName() : item.getReplyUserNick();
        holder.text.setText(context.getString(R.string.article_about_me_item, nick, item.getContent()));
        view.setOnClickListener(new ReplyUserClickListener(holder, item));
        return view;
    }
}

/*
 * Shows a full-window dimmed overlay with a centred white list of entries. show clears and refills
 * the same list, so a sub-menu replaces the current entries instead of stacking over them, and the
 * only way out is closing. A leaf click removes the panel and then, if a handler was set, sends
 * its VALUE as an OperateEvent.
 */
package com.eldaNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaNia.Setting;
import com.mobilewindowlib.control.EventPool;

/**
 * 菜单: a menu over the whole window area. Each entry is "label:VALUE", or
 * {"label:VALUE", Object[] subItems}, which opens its sub-menu. Choosing an entry closes the menu
 * and fires its VALUE; a touch beside the menu closes it.
 */
@SuppressWarnings("deprecation")
public class MenuPanel extends FrameLayout {
    private final LinearLayout list;
    private EventPool.OperateHandler handler;

    public MenuPanel(Context context, Object[] values) {
        super(context);
        setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
        // This is black at about 40% alpha, which dims the window behind the menu.
        setBackgroundColor(0x66000000);
        setOnClickListener(v -> close());
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        addView(list, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show(values);
    }

    public void setOperateHandler(EventPool.OperateHandler handler) {
        this.handler = handler;
    }

    private void show(Object[] values) {
        list.removeAllViews();
        for (Object value : values) {
            // An Object[] entry must hold the label string at index 0 and the sub-array at index
            // 1. Any other entry is read through toString.
            final Object[] sub = value instanceof Object[] ? (Object[]) ((Object[]) value)[1] : null;
            String entry = sub == null ? value.toString() : ((Object[]) value)[0].toString();
            // Everything after the first colon is the value, so "Copy:COPY" gives "COPY" and
            // "a:b:c" gives "b:c". Every entry needs a colon, because without one the label's
            // substring(0, -1) throws.
            final String result = entry.substring(entry.indexOf(':') + 1);
            TextView item = new TextView(getContext());
            // Entries that open a sub-menu get a trailing "  >".
            item.setText(entry.substring(0, entry.indexOf(':')) + (sub == null ? "" : "  >"));
            item.setTextColor(Color.BLACK);
            item.setTextSize(Setting.getFontSize(14));
            // Padding is in rowHeight fractions: half a row on the left, a quarter above and
            // below, and a full row on the right.
            item.setPadding(Setting.rowHeight / 2, Setting.rowHeight / 4, Setting.rowHeight, Setting.rowHeight / 4);
            item.setOnClickListener(v -> {
                if (sub != null) {
                    show(sub);
                } else {
                    // The panel is removed before the handler runs, so the handler never sees the
                    // menu still showing.
                    close();
                    if (handler != null) {
                        handler.onOperate(new EventPool.OperateEvent(result));
                    }
                }
            });
            list.addView(item);
        }
    }

    public void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}

/*
 * A white window with a back action, placed by the given params, whose only content is a centred
 * title strip. The strip is one row high, as wide as the window, and shows the friend's display
 * name.
 */
package com.eldaNia;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.eldaNia.control.BaseControl;

/** 聊天窗口: the chat window that Setting.qqChatWindow names, opened for a friend. */
@SuppressWarnings("deprecation")
public class QQChatWindow extends BaseControl {
	final TextView nameText;

	public QQChatWindow(Context context, AbsoluteLayout.LayoutParams p, QQBaseInfo info) {
		super(context);
		setBackEnabled(true);
		setBackgroundColor(Color.WHITE);
		updateLayout(p);
		nameText = Setting.addTextView(context, this, info.getName(), 0, 0, p.width, Setting.rowHeight);
		nameText.setTextSize(Setting.getFontSize(16));
		nameText.setTextColor(Color.BLACK);
		nameText.setGravity(android.view.Gravity.CENTER);
		nameText.setBackgroundColor(Color.rgb(0xdd, 0xe8, 0xf4));
	}
}

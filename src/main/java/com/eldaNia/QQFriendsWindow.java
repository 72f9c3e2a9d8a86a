/*
 * Fetches the friend list with QQRequest when built and shows it in an expandable list, one group
 * per Group element of the reply. The adapter runs in mode 0 without onSelected and in mode 1 with
 * it. In mode 1, the adapter's select listener for friends and a row listener added here for chat
 * groups both close the window before passing the entry on. refreshFriend edits the groups' member
 * lists in place and redraws.
 */
package com.eldaNia;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ExpandableListView;

import com.androidquery.util.XmlDom;
import com.eldaNia.control.BaseControl;
import com.eldaNia.control.QQRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * QQ好友: the signed-in user's groups and friends from the server. A click on a friend opens its
 * chat window, or, when the window was made to pick one, closes it and hands the friend (or chat
 * group) on.
 */
@SuppressWarnings("deprecation")
public class QQFriendsWindow extends BaseControl {
	final QQFriendListAdapter adapter;
	final ExpandableListView listView;

	public QQFriendsWindow(Context context, AbsoluteLayout.LayoutParams p) {
		this(context, p, null);
	}

	/** With onSelected, the list picks a friend or a chat group (mode 1). */
	public QQFriendsWindow(Context context, AbsoluteLayout.LayoutParams p, final Consumer<QQBaseInfo> onSelected) {
		super(context);
		setBackEnabled(true);
		setResizable(true);
		setBackgroundColor(Color.WHITE);
		adapter = new QQFriendListAdapter(context, 0, onSelected == null ? 0 : 1) {
			@Override
			public View getChildView(int group, int child, boolean last, View row, ViewGroup parent) {
				row = super.getChildView(group, child, last, row, parent);
				// The select listener takes friends only, so a chat group's row hands itself on.
				QQBaseInfo info = (QQBaseInfo) getChild(group, child);
				if (onSelected != null && info instanceof QQGroupListInfo) {
					// Set on every bind of a chat-group row, replacing any click listener the base
					// adapter gave it.
					row.setOnClickListener(v -> {
						close();
						onSelected.accept(info);
					});
				}
				return row;
			}
		};
		if (onSelected != null) {
			adapter.setSelectListener(info -> {
				close();
				onSelected.accept(info);
			});
		}
		listView = new ExpandableListView(context);
		listView.setGroupIndicator(null);
		listView.setAdapter(adapter);
		addView(listView);
		// Called only after listView exists, because the override below sets its params; an
		// earlier call would dereference null.
		updateLayout(p);
		QQRequest.getFriendList(context, new QQRequest.Callback() {
			@Override
			public void onSuccess(XmlDom xml) {
				List<QQFriendListAdapter.GroupItem> groups = new ArrayList<QQFriendListAdapter.GroupItem>();
				for (XmlDom group : xml.tags("Group")) {
					QQFriendListAdapter.GroupItem item = new QQFriendListAdapter.GroupItem();
					item.groupInfo = new QQGroupListInfo(group);
					groups.add(item);
				}
				// The reply replaces all groups at once. A failure leaves the list as it was and
				// shows the state text, which is "null" when there is no state.
				adapter.setGroups(groups);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Object state) {
				Setting.showToast(windowContext, String.valueOf(state));
			}
		});
	}

	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams p) {
		super.updateLayout(p);
		// The list always fills the whole window, so a resize stretches it to the new width and
		// height.
		listView.setLayoutParams(Setting.createLayoutParams(0, 0, p.width, p.height));
	}

	/** Puts info in place of the friend userId in every group, or drops that friend when info is null. */
	public void refreshFriend(String userId, QQUserInfo info) {
		for (QQFriendListAdapter.GroupItem group : adapter.groups) {
			List<QQBaseInfo> members = group.groupInfo.getMembers();
			// The list is walked from the end so a removal does not shift an unchecked member:
			// with [A, x, C] and info null, index 1 goes and A is still checked afterwards.
			for (int i = members.size() - 1; i >= 0; i--) {
				if (members.get(i) instanceof QQUserInfo && ((QQUserInfo) members.get(i)).getUserId().equals(userId)) {
					if (info == null) {
						members.remove(i);
					} else {
						members.set(i, info);
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
}

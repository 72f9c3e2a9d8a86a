/*
 * Feeds an expandable list with friend groups: each GroupItem wraps a QQGroupListInfo whose
 * members, users or chat groups, become the child rows. Headers show the group name with online
 * and total counts, plus an arrow for the expanded state. Rows show a name and an avatar and get
 * fresh click and long-click listeners on every bind. A tap is handled by mode, and a long press
 * builds a menu through showItemMenu whose handler edits this same groups list and calls
 * notifyDataSetChanged.
 */
package com.eldaNia;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaNia.control.MenuPanel;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.tool.AvatarLoader;
import com.mobilewindowlib.control.EventPool;
import com.mobilewindowlib.control.MyImageView;

import java.util.ArrayList;
import java.util.List;

class QQFriendListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	Context context;
	List<GroupItem> groups = new ArrayList<GroupItem>();
	/**
	 * Row tap behaviour: 0 opens a chat window and 1 reports the friend to selectListener.
	 */
	int mode;
	/**
	 * Used only in mode 1; it may stay null.
	 */
	OnFriendSelectedListener selectListener;

	QQFriendListAdapter(Context context, int icon, int mode) {
		this.context = context;
		this.mode = mode;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setSelectListener(OnFriendSelectedListener listener) {
		selectListener = listener;
	}
	
	List<GroupItem> getGroups() {
		return groups;
	}
	
	void setGroups(List<GroupItem> groups) {
		this.groups = groups;
		// A null list is replaced with an empty one, so counts and lookups never see null.
		if (this.groups == null) {
			this.groups = new ArrayList<GroupItem>();
		}
	}
	
	void clearGroups() {
		groups.clear();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Assumes the group's members list is not null; getChildrenCount relies on the same.
		return groups.get(groupPosition).groupInfo.getMembers().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View childView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;
		// Each view is inflated and sized once and then reused through the tag holder; only the
		// content and the listeners change on reuse.
		if (childView == null) {
			childView = View.inflate(context, R.layout.qq_listview_item, null);
			viewHolder = new ItemViewHolder();
			viewHolder.image = (MyImageView) childView.findViewById(R.id.item_image);
			viewHolder.text = (TextView) childView.findViewById(R.id.item_text);
			
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Setting.qqItemHeight);
			childView.setLayoutParams(params);
			
			viewHolder.text.setTextSize(Setting.getFontSize(10));

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewHolder.image.getLayoutParams();
			layoutParams.width=Setting.qqItemIconSize;
			layoutParams.height=Setting.qqItemIconSize;
			viewHolder.image.setLayoutParams(layoutParams);
			
			childView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) childView.getTag();
		}

		QQBaseInfo friend = (QQBaseInfo) getChild(groupPosition, childPosition);
		if (friend != null) {
			if (friend instanceof QQUserInfo) {
				// With no name the user id is shown instead; a non-empty description adds a second
				// line, e.g. id 12345 with "away" shows "12345\naway".
				if (TextUtils.isEmpty(friend.getName())) {
					viewHolder.text.setText(((QQUserInfo) friend).getUserId() + (TextUtils.isEmpty(friend.getDescription()) ? "" : "\n" + friend.getDescription()));
				} else {
					viewHolder.text.setText(friend.getName() + (TextUtils.isEmpty(friend.getDescription()) ? "" : "\n" + friend.getDescription()));
				}

				// Status 0 picks the qq_login placeholder; any other status picks qq_unlogin with
				// the flag set.
				if (((QQUserInfo) friend).getStatus() == 0)
			        AvatarLoader.loadAvatar(context, friend.getAvatarUrl(), R.drawable.qq_login, false, viewHolder.image);
			    else
			        AvatarLoader.loadAvatar(context, friend.getAvatarUrl(), R.drawable.qq_unlogin, true, viewHolder.image);
			} else {
				// Any member that is not a QQUserInfo is a QQGroupListInfo, a chat group.
				viewHolder.text.setText(friend.getName());
		        AvatarLoader.loadAvatar(context, friend.getAvatarUrl(), R.drawable.bg_group_default_icon, false, viewHolder.image);
			}
		}

		// Listeners are rebuilt on every bind because a reused view may now show another friend.
		childView.setOnClickListener(new FriendClickListener(this, friend));
		// The group position, not the child position, goes to the menu as the source group of a
		// move.
		childView.setOnLongClickListener(new FriendLongClickListener(this, friend, groupPosition));

		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).groupInfo.getMembers().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupInfo(groupPosition);
	}

	public QQGroupListInfo getGroupInfo(int groupPosition) {
		return groups.get(groupPosition).groupInfo;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int position, boolean isExpaned, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.qq_group_categroy, null);

			viewHolder.text = (TextView) convertView.findViewById(R.id.item_text);
			viewHolder.image = (MyImageView) convertView.findViewById(R.id.item_image);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Setting.qqGroupHeight);
			convertView.setLayoutParams(params);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewHolder.image.getLayoutParams();
			layoutParams.width=Setting.qqGroupIconSize;
			layoutParams.height=Setting.qqGroupIconSize;
			viewHolder.image.setLayoutParams(layoutParams);

			viewHolder.text.setTextSize(Setting.getFontSize(14));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		// A keyed tag stores the group position without replacing the holder kept in the default
		// tag.
		convertView.setTag(R.id.item_image, Integer.valueOf(position));
		// A null name gives an empty header; otherwise the header reads name(online/total), e.g.
		// "Friends(2/3)".
		viewHolder.text.setText((getGroupInfo(position).getName() == null ? "" : getGroupInfo(position).getName() + "(" + countOnline(position) + "/"
				+ groups.get(position).groupInfo.getMembers().size() + ")"));
		
		if (!isExpaned)
			viewHolder.image.setBackgroundResource(R.drawable.qqmainright);
		else
			viewHolder.image.setBackgroundResource(R.drawable.qqmaindown);

		return convertView;
	}
	
	/**
	 * Counts members whose status is 0 plus every member that is not a QQUserInfo: members [user
	 * with status 0, user with status 1, chat group] give 2. A null members list gives 0.
	 */
	private int countOnline(int groupPosition) {
		int count = 0;
		List list = groups.get(groupPosition).groupInfo.getMembers();
		if (list == null) return count;
		
		for (int i=0; i<list.size(); i++) {
			QQBaseInfo info = (QQBaseInfo) list.get(i);
			if (info instanceof QQUserInfo) {
				if (((QQUserInfo)info).getStatus() == 0)
					count++;
			} else {
				count++;
			}
		}
		
		return count;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class ItemViewHolder {
		TextView text;
		MyImageView image;
	}

	/**
	 * Wraps one group's info; the members list inside it is what the child rows show.
	 */
	static class GroupItem {
		QQGroupListInfo groupInfo;
	}
	
	final void showItemMenu(QQBaseInfo info, int position) {
		// Submenu entries are built as "name:name", one per group, in group order.
		Object[] items = new Object[groups.size()];
		for (int i=0; i<groups.size(); i++) {
			QQGroupListInfo g = groups.get(i).groupInfo;
			items[i] = g.getName() + ":" + g.getName();
		}
		
		// The menu tree holds a move entry carrying the group submenu, then delete and rename;
		// FriendMenuEventHandler compares the event value with the strings that follow the colons
		// here.
		Object[] values = {
				new Object [] {context.getString(R.string.qq_move_group) + ":MOVE_GROUP", items},
				context.getString(R.string.qq_delete_friend) + ":DELETE_FRIEND",
				context.getString(R.string.qq_rename_friend) + ":RENAME_FRIEND"
		};
		// Any exception while building or adding the menu is caught, and the long press then shows
		// nothing.
		try {
			MenuPanel menu = new MenuPanel(context, values);
			menu.setTag("MenuPanel_1");
			menu.setOperateHandler(new FriendMenuEventHandler(this, new EventPool(), info, items, position));
			// The menu is shown only when a Launcher instance exists to host it.
			if (Launcher.getInstance(context) != null) {
				Launcher.getInstance(context).windowLayout.addView(menu);
			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Receives the tapped friend when the adapter is in mode 1.
	 */
	public interface OnFriendSelectedListener {
		void onFriendSelected(QQUserInfo info);
	}
}

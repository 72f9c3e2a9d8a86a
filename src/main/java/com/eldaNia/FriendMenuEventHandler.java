/*
 * Acts on the choice made in a friend's long-press menu. Delete and rename open non-cancelable
 * dialogs whose listeners send the request. A choice equal to a group name moves the friend
 * locally from the pressed group to the front of the chosen group, then tells the server. The
 * adapter's groups list and context are shared with those listeners.
 */
package com.eldaNia;

import android.text.InputFilter;
import android.widget.EditText;

import com.eldaNia.control.QQRequest;
import com.mobilewindowcenter.MaxLengthFilter;
import com.mobilewindowlib.control.DialogBuilder;
import com.mobilewindowlib.control.EventPool;

/**
 * 好友菜单事件处理器
 */
class FriendMenuEventHandler extends EventPool.OperateHandler {
	final QQFriendListAdapter adapter;
	final QQBaseInfo info;
	/**
	 * Group entries of the move submenu, built one per group.
	 */
	final Object[] options;
	/**
	 * Index of the group the friend was long-pressed in.
	 */
	final int position;
	
	FriendMenuEventHandler(QQFriendListAdapter adapter, EventPool pool, QQBaseInfo info, Object[] origin, int position) {
        pool.super();
        this.adapter = adapter;
		this.info = info;
		this.options = origin;
		this.position = position;
	}
	
	@Override
	public void onOperate(EventPool.OperateEvent event) {
        // Menu choices apply only to QQUserInfo rows; all other rows are ignored.
        if (!(info instanceof QQUserInfo)) return;
        
		String result = event.getValue().toString();
		QQUserInfo user = (QQUserInfo) info;
		
		if (result.equals("DELETE_FRIEND")) {
            DialogBuilder dialog = new DialogBuilder(adapter.context).setAlertIcon(R.drawable.icon_alert)
                    .setAlertTitle(adapter.context.getString(R.string.delete_friend_tip))
                    .setAlertMessage(adapter.context.getString(R.string.ISDELETEFRIEND))
                    .setPositiveButton(adapter.context.getString(R.string.yes), new DeleteFriendDialogListener(this, user))
                    .setNegativeButton(adapter.context.getString(R.string.no), new CancelDialogListener(this));
            dialog.setAlertCancelable(false);
            dialog.show();
            
		} else if (result.equals("MOVE_GROUP")) {
			// moving to a group is handled by the group loop below
		} else if (result.equals("RENAME_FRIEND")) {
			final EditText et = new EditText(adapter.context);
	        // The new name is limited by a MaxLengthFilter of 20.
	        et.setFilters(new InputFilter[] {new MaxLengthFilter(20)});
            DialogBuilder dialog = new DialogBuilder(adapter.context).setAlertIcon(R.drawable.icon_alert)
                    .setAlertTitle(adapter.context.getString(R.string.rename_friend_tip))
                    .setAlertMessage(adapter.context.getString(R.string.InputNewShortcut))
                    .setPositiveButton(adapter.context.getString(R.string.confirm),
                            new RenameConfirmListener(this, et, user))
                    .setNegativeButton(adapter.context.getString(R.string.cancel), new RenameCancelListener(this));
            dialog.setAlertView(et);
            dialog.setAlertCancelable(false);
            dialog.show();
		}
		
		// Every choice reaches this loop; the first group whose name equals the choice wins, so
		// when names are duplicated the earlier group is used.
		for (int i=0; i<options.length; i++) {
			QQGroupListInfo g = adapter.groups.get(i).groupInfo;
			if (result.equals(g.getName())) {
				// Removal is skipped when the source position is out of range or its list is empty.
				if (adapter.groups.size() > position && 
						adapter.groups.get(position).groupInfo.getMembers() != null 
						&& adapter.groups.get(position).groupInfo.getMembers().size() > 0)
					adapter.groups.get(position).groupInfo.getMembers().remove(info);
				// Example: a friend pressed in group 0, with group 1's name chosen, is removed
				// from group 0 and inserted at index 0 of group 1.
				g.getMembers().add(0, info);
				adapter.notifyDataSetChanged();
				// The request is sent after the local change, and EmptyResultCallback leaves the
				// list as it is whatever the reply.
				QQRequest.moveFriend(adapter.context, user.getUserId(), user.getFriendId(), adapter.groups.get(i).groupInfo.getGroupId(), false, 
				        new EmptyResultCallback(this));
				break;
			}
		}
	}
}

/*
 * Made once per group header of the computer tree, it passes its fixed group position to the
 * adapter's selection listener on each click; ChildItemClickListener covers the child rows.
 */
package com.eldaNia;

import android.view.View;

/** A group header click: a negative child tells the listener to expand or collapse the group. */
class GroupItemClickListener implements View.OnClickListener {
    final ComputerExpandableAdapter adapter;
    final int groupPosition;

    GroupItemClickListener(ComputerExpandableAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemSelected(groupPosition, -1);
    }
}

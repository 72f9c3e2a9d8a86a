/*
 * Click listener for one child row of the computer tree: it passes that row's fixed group and
 * child positions to the adapter's selection listener, where a group header passes -1 instead.
 */
package com.eldaNia;

import android.view.View;

class ChildItemClickListener implements View.OnClickListener {
    final ComputerExpandableAdapter adapter;
    final int groupPosition;
    final int childPosition;

    ChildItemClickListener(ComputerExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemSelected(groupPosition, childPosition);
    }
}

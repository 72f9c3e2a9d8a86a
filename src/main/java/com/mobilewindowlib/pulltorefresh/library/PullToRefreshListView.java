/*
 * Supplies a ListView whose text header reads loading while refreshing and is empty otherwise, and
 * judges readiness from the positions of the first and last rows.
 */
package com.mobilewindowlib.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaNia.R;

/** A list that loads on pull; its first row is the loading header, so item positions start at 1. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    /**
     * This is set by createRefreshableView during the super constructor; an initializer here would
     * run afterwards and overwrite it.
     */
    private TextView header;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Because the header is not selectable, taps on it give no item click.
        list.addHeaderView(header, null, false);
        return list;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = refreshableView;
        // An empty list is always ready; otherwise the header row must be visible with its top not
        // above the list.
        return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = refreshableView;
        // getCount includes the header: with ten items it is 11, so position 10 must be visible
        // and its bottom must lie within the list's height.
        return list.getChildCount() == 0 || list.getLastVisiblePosition() >= list.getCount() - 1
                && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight();
    }

    @Override
    protected void showRefreshing(boolean refreshing) {
        header.setText(refreshing ? getContext().getString(R.string.loading) : "");
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }
}

/*
 * Shows the server's group-sale list as a scrolling list of one text row per sale, under a tip
 * line. Every request goes through load, which turns on the swipe spinner and sends the current
 * page with a page size of 20 to GroupSaleListCallback. That spinner does two jobs: it shows the
 * user that a request is running, and the scroll listener checks it so that only one request runs
 * at a time. A pull to refresh sets page back to 0 before it loads. SaleAdapter either replaces or
 * extends its rows, depending on the flag it is given.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.entity.GroupSaleList;
import com.mobilewindowlib.mobiletool.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 团购: the group sales, 20 a page; swipe down reloads, scrolling to the end loads the next page. */
public class GroupSaleListWindow extends BaseControl {
    GroupSaleList saleList;
    final SaleAdapter adapter = new SaleAdapter();
    /**
     * Gates the scroll listener's next-page load. It starts false, so scrolling asks for nothing
     * until it is set.
     */
    boolean hasMore;
    int page;
    final TextView tv_tips;
    final SwipeRefreshLayout swipeLayout;
    private final LinearLayout rootView;

    public GroupSaleListWindow(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        setBackEnabled(true);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        tv_tips = new TextView(context);
        tv_tips.setPadding(24, 16, 24, 16);
        rootView.addView(tv_tips);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Loads when the last row is on screen. For example, first 15 + visible 5 >= total
                // 20. The total > 0 check keeps an empty list from firing, and the isRefreshing
                // check skips this while an earlier request still holds the spinner.
                if (hasMore && !swipeLayout.isRefreshing() && total > 0 && first + visible >= total) {
                    load();
                }
            }
        });
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(list);
        swipeLayout.setOnRefreshListener(() -> {
            // Resets the page so that a pull asks for the first page again, not the one after it.
            page = 0;
            load();
        });
        // Zero height with weight 1 lets the list take all the height left below the tip line.
        rootView.addView(swipeLayout, new LinearLayout.LayoutParams(-1, 0, 1));
        addView(rootView);
        updateLayout(params);
        // The first page is asked for as soon as the window is built.
        load();
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        super.updateLayout(params);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
    }

    /** Asks for the page after the last one loaded. */
    void load() {
        // Must come before the request: the scroll listener reads this spinner state to avoid
        // sending a second load.
        swipeLayout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "20");
        // Sent as GET, with the answer handed over raw as a String to a callback that holds this
        // window.
        NetworkUtils.request(getContext(), Setting.serverUrl + "api/GroupSaleList.aspx", params, String.class, false,
                new GroupSaleListCallback(this));
    }

    class SaleAdapter extends BaseAdapter {
        final List<GroupSaleList.GroupInfo> sales = new ArrayList<>();

        /**
         * With replaceAll the old rows are dropped first, as after a pull to refresh; otherwise
         * the new page is appended after the rows already shown.
         */
        void setData(List<GroupSaleList.GroupInfo> data, boolean replaceAll) {
            if (replaceAll) {
                sales.clear();
            }
            sales.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return sales.size();
        }

        @Override
        public Object getItem(int position) {
            return sales.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row only when it is a TextView, and builds a new one otherwise.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            row.setPadding(24, 20, 24, 20);
            GroupSaleList.GroupInfo sale = sales.get(position);
            row.setText(getContext().getString(R.string.group_sale_row, sale.title, sale.price, sale.joined));
            return row;
        }
    }
}

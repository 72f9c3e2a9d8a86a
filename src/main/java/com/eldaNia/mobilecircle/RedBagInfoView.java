/*
 * Lists the user's sent and received red bags as text rows. A tap on a received one opens it. The
 * first list comes from getRedBagList, and later pages from getRedBagPage as the list scrolls to
 * its end. Both answers go through pageListener, which appends to the bags and rows lists together
 * and updates page, hasMore and loading. bags and rows stay parallel, so a row's position also
 * indexes its bag.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldaNia.R;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.RedBagEntity;
import com.mobilewindowcenter.Setting;
import com.mobilewindowlib.mobiletool.ToastUtils;

import java.util.ArrayList;

/**
 * 红包记录: the red bags the user sent and received, newest first, ten a page (the list call
 * answers the first ten); scrolling to the end loads the next page, a tap opens a received bag.
 */
public class RedBagInfoView extends BaseControl {
    static final int PAGE_SIZE = 10;
    final ArrayAdapter<String> rows;
    final ArrayList<RedBagEntity> bags = new ArrayList<>();
    final String me;
    int page;
    /**
     * loading starts true, so no next page is asked for before the first list answers. hasMore
     * starts false.
     */
    boolean loading = true, hasMore;

    public RedBagInfoView(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        setBackEnabled(true);
        setBackgroundColor(Color.WHITE);
        rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(rows);
        addView(list, Setting.createLayoutParams(0, 0, params.width, params.height));
        updateLayout(params);
        me = Setting.getUserInfo(context).UserName;
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Pages when the last row shows and no request is running. Setting loading before
                // the call stops repeated scroll events from asking for the same page twice.
                if (hasMore && !loading && total > 0 && first + visible >= total) {
                    loading = true;
                    FriendsService.getRedBagPage(context, me, page + 1, PAGE_SIZE, pageListener(true));
                }
            }
        });
        // The position indexes bags, which is filled in the same order as the rows.
        list.setOnItemClickListener((parent, view, position, id) -> open(bags.get(position)));
        // pageListener(false) leaves page at 0, so the first scroll load asks for page 1.
        FriendsService.getRedBagList(context, me, pageListener(false));
    }

    private FriendsService.Listener pageListener(boolean next) {
        return new FriendsService.Listener() {
            @Override
            public void onSuccess(Object object) {
                ArrayList<RedBagEntity> more = (ArrayList<RedBagEntity>) object;
                // Only a next-page answer moves page forward by one. The first list does not move
                // it.
                page += next ? 1 : 0;
                for (RedBagEntity bag : more) {
                    bags.add(bag);
                    // A bag whose sender is the user shows count, beans, what is left and the
                    // message. Other bags show the sender and the beans per packet, with Math.max
                    // guarding a zero count. For example, 100 beans over 3 packets shows 33.
                    rows.add(me.equals(bag.userName)
                            ? getContext().getString(R.string.redbag_sent, bag.count, bag.beans, bag.left, bag.message)
                            : getContext().getString(R.string.redbag_received, bag.userName, bag.beans / Math.max(1, bag.count), bag.message));
                }
                // A full page of ten means there may be more. Fewer than ten stops the paging.
                hasMore = more.size() == PAGE_SIZE;
                loading = false;
            }

            @Override
            public void onFailure(String message) {
                // Clears loading on failure, so a later scroll can try the page again.
                loading = false;
            }
        };
    }

    /** Opens a bag sent to the user: its packet's beans are added to the user's coins. */
    void open(RedBagEntity bag) {
        // The user's own bags are not opened.
        if (me.equals(bag.userName)) {
            return;
        }
        FriendsService.openRedBag(getContext(), me, bag.id, new FriendsService.Listener() {
            @Override
            public void onSuccess(Object object) {
                RedBagEntity opened = (RedBagEntity) object;
                // A null bag means none is left for the user.
                if (opened == null) {
                    ToastUtils.show(R.string.redbag_empty);
                    return;
                }
                // Integer division. For example, 100 beans in 3 packets gives 33.
                int beans = opened.beans / opened.count;
                ToastUtils.show(getContext().getString(R.string.redbag_opened, beans));
                // Refreshes the desktop after a bag is opened.
                Launcher.getInstance(getContext()).refresh();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(R.string.net_error);
            }
        });
    }
}

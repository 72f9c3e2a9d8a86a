/*
 * A resizable window control that lists users in one of three modes chosen by type, with search,
 * pull-to-refresh paging and a press-back-twice close. Data flows from FriendsService through
 * FansCallback for loads or FriendsCallback for searches into the shared results field, then to
 * FansListHandler via message 100, which copies results into items and drives the adapter. The
 * page field is shared state: ListRefreshListener and SearchClickListener set or step it before
 * each request, and the callbacks step it back when a pulled-up page is cancelled or empty. Once a
 * search runs, type becomes 4, which switches paging to search requests.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.adapter.FansListAdapter;
import com.eldaNia.mobilecircle.entity.UserEntity;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.tool.ProgressHelper;
import com.mobilewindowcenter.Setting;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.ToastUtils;
import com.mobilewindowlib.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FriendsFansControl extends BaseControl {
    EditText searchEdit;
    PullToRefreshListView listView;
    ProgressHelper progress;

    /**
     * Last page delivered by a callback, read by FansListHandler and replaced on each answer.
     */
    ArrayList<UserEntity> results;
    /**
     * The adapter is built over this same list, so pages are merged into it in place rather than
     * by assigning a new list.
     */
    ArrayList<UserEntity> items = new ArrayList<>();
    /**
     * Created by a field initializer, so it exists before the constructor runs initViews and the
     * first load.
     */
    public Handler handler = new FansListHandler(this);
    FansListAdapter adapter;
    Context context;
    /**
     * 1 search friends, 2 my fans, 3 get fans; SearchClickListener sets it to 4, after which pulls
     * run searches.
     */
    int type;
    /**
     * Zero-based index of the page last requested; reset to 0 by pull-down, search and refresh.
     */
    int page = 0;
    private int pageSize = 10;
    private String userName;

    private View rootView;
    private LinearLayout searchLayout;
    private TextView searchButton;
    private RelativeLayout fansLayout;
    private TextView recommendTv;
    private TextView getFansTv;


    public FriendsFansControl(Context context, AbsoluteLayout.LayoutParams layoutParams, int type) {
        super(context);
        this.context = context;
        this.type = type;
        setLayoutParams(layoutParams);
        setResizable(true);
        if (items == null) {
            items = new ArrayList<>();
        }
        // Views are inflated and listeners bound before the first request, because its callbacks
        // touch listView.
        initViews();
        loadFirstPage();
        addView(rootView);
        updateLayout(layoutParams);
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        currentParams = Setting.cloneParams(params);
        // The root view sits at 0,0 with the given width and height, filling the control;
        // currentParams keeps a copy of the params.
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
    }

    private void initViews() {
        rootView = LinearLayout.inflate(context, R.layout.friends_fans_list_layout, null);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        searchButton = (TextView) rootView.findViewById(R.id.tv_search);
        fansLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fans);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_content);
        recommendTv = (TextView) rootView.findViewById(R.id.tv_recommend_friends);
        getFansTv = (TextView) rootView.findViewById(R.id.tv_getfans);

        // 1: search friends, 2: my fans, 3: get fans with red packets
        if (1 == type) {
            searchLayout.setVisibility(VISIBLE);
            fansLayout.setVisibility(GONE);
            // Hot keywords are fetched only in search mode.
            showHotKeywords();
        } else if (2 == type || 3 == type) {
            searchLayout.setVisibility(GONE);
            fansLayout.setVisibility(VISIBLE);
            if (2 == type) {
                recommendTv.setText(context.getString(R.string.my_fans));
            } else if (3 == type) {
                recommendTv.setText(context.getString(R.string.att_getbean));
                // Mode 3 also shows an underlined link that opens the send-red-packet window.
                getFansTv.setText((context.getString(R.string.red_packets_name)) + ">>");
                getFansTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                getFansTv.getPaint().setAntiAlias(true);
                getFansTv.setOnClickListener(new RedPacketClickListener(this));
            }
        }
        // userName stays null when no user info exists; it is passed to both load and search
        // requests.
        UserInfo user = Setting.getUserInfo(context);
        if (user != null)
            userName = user.UserName;

        bindListeners();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        listView.setOnRefreshListener(new ListRefreshListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    /** 热门关键字: the most searched words under the search bar; a tap searches that word. */
    private void showHotKeywords() {
        // On success, builds a row of tappable words and inserts it at index 1 of the root layout,
        // right after its first child. A tapped word fills the search box and clicks search, so it
        // takes the same path as a typed search.
        FriendsService.getHotKeywords(context, new FriendsService.Listener() {
            @Override
            public void onSuccess(Object object) {
                LinearLayout words = new LinearLayout(context);
                for (final Object word : (List<?>) object) {
                    TextView tag = new TextView(context);
                    tag.setText(word.toString());
                    tag.setPadding(16, 8, 16, 8);
                    tag.setOnClickListener(v -> {
                        searchEdit.setText(word.toString());
                        searchButton.performClick();
                    });
                    words.addView(tag);
                }
                // Skips the insert when the answer lands after onBackPressed has cleared rootView.
                if (rootView != null) {
                    ((LinearLayout) rootView).addView(words, 1);
                }
            }

            // On failure the search bar is left without keywords.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void loadFirstPage()
    {
        // page is still 0 here, and this first load is the only one that shows the progress
        // indicator.
        loadPage(page, true);
    }

    void searchUsers(String keyWord,int page)
    {
        // Every search uses pageSize 10 with the page number supplied by the caller.
        FriendsService.searchUsers(context, userName, keyWord, page, pageSize, new FriendsCallback(this));
    }

    /**
     * Results go to FansCallback, which drops an empty page; here an empty page ends the pull, and
     * a pulled-up one is stepped back. An answer that lands after the window closed is dropped.
     */
    void loadPage(int page, boolean showProgress) {
        FriendsService.loadUsers(context, userName, type, page, pageSize, showProgress, new FansCallback(this) {
            @Override
            public void onSuccess(Object object) {
                if (listView == null) {
                    return;
                }
                super.onSuccess(object);
                // page here is the parameter, the requested page; e.g. a pull-up to page 3 that
                // returns nothing calls onCancel, taking the field back to 2 so the next pull
                // retries page 3.
                if (results.isEmpty()) {
                    if (page > 0) {
                        onCancel(null);
                    }
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                if (listView != null) {
                    super.onFailure(error);
                }
            }
        });
    }

    public void refresh() {
        page = 0;
        // Reloads from page 0 without the progress indicator; FansListHandler then replaces the
        // rows.
        loadPage(page, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending work under the "FriendsAndFans" key is flushed on every pause, using the
        // logged-in user's name; with nobody logged in it waits.
        if (FriendsService.hasPending(context, "FriendsAndFans") && com.eldaNia.Setting.getUserInfo(context) != null) {
            FriendsService.flushPending(context, com.eldaNia.Setting.getUserInfo(context).UserName, "FriendsAndFans");
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a hint and sets backPressed; the second closes the window and
        // releases its state.
        if (backPressed) {
            close();
            // Queued messages are dropped so FansListHandler does not run against the fields
            // nulled below.
            handler.removeCallbacksAndMessages(null);
            if (items != null) {
                items.clear();
                items = null;
            }
            if (results != null) {
                results.clear();
                results = null;
            }
            rootView = null;
            searchLayout = null;
            searchEdit = null;
            searchButton = null;
            fansLayout = null;
            // A null listView is the signal the callbacks test to drop answers that land after
            // closing.
            listView = null;
            adapter = null;
            if (progress != null) {
                progress.dismiss();
                progress = null;
            }
        } else {
            ToastUtils.show(R.string.wnd_back_again);
            backPressed = true;
        }
    }
}

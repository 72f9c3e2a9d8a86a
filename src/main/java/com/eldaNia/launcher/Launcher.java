/*
 * Builds the desktop in code: a scrolling four-column icon grid above a user-state bar, with
 * windowLayout laid over both in a FrameLayout. Icons open views on windowLayout through
 * openWindow, start other screens, or call helpers. The activity title follows the front window:
 * openWindow sets it, and removing any child resets it from the new last child. A static instance,
 * set in onCreate and cleared in onDestroy, lets code with another context reach the desktop
 * through getInstance. Back, pause, resize, user, friend and recycle-bin changes are passed down
 * to the matching windows.
 */
package com.eldaNia.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.ArticleDetailActivity;
import com.eldaNia.mobilecircle.ArticleLoader;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.mobilewindowlib.data.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 桌面: the desktop activity. Its icons open windows (BaseControl) on windowLayout, which lies
 * over the desktop; the last child is the front window.
 */
@SuppressWarnings("deprecation")
public class Launcher extends Activity {
    /**
     * Only the most recent Launcher is kept here. It is null before onCreate and after its
     * onDestroy, and then getInstance returns null for a context that isn't a Launcher.
     */
    @SuppressLint("StaticFieldLeak")
    private static Launcher instance;
    public AbsoluteLayout windowLayout;
    private GridLayout iconGrid;
    private TextView userState;
    private ProgressDialog progress;
    /**
     * reloading is true while a server read of the user is running. reloadAgain records that
     * another reload was requested during it.
     */
    private boolean reloading, reloadAgain;
    /**
     * It is bound to the main looper, so work posted through getHandler runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The running desktop: the context itself when it is one. */
    public static Launcher getInstance(Context context) {
        return context instanceof Launcher ? (Launcher) context : instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Setting.init(this);
        LinearLayout desktop = new LinearLayout(this);
        desktop.setOrientation(LinearLayout.VERTICAL);
        desktop.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0x8c));
        iconGrid = new GridLayout(this);
        iconGrid.setColumnCount(4);
        // The icons scroll, so that those past a small screen's edge can still be tapped.
        ScrollView icons = new ScrollView(this);
        icons.addView(iconGrid);
        // A height of 0 with weight 1 gives the icons all the height the user-state bar leaves.
        desktop.addView(icons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        userState = new TextView(this);
        userState.setBackgroundColor(Color.rgb(0x20, 0x20, 0x28));
        userState.setTextColor(Color.WHITE);
        // This padding is in raw pixels, not dp.
        userState.setPadding(16, 12, 16, 12);
        desktop.addView(userState);
        windowLayout = new AbsoluteLayout(this);
        // This runs on every layout pass of windowLayout.
        windowLayout.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Only a change of width or height resizes windows, such as a rotation from 1080x1920
            // to 1920x1080. A move at the same size does not. Only resizable windows get the new
            // whole-area params.
            if (r - l != or - ol || b - t != ob - ot) {
                for (int i = 0; i < windowLayout.getChildCount(); i++) {
                    View w = windowLayout.getChildAt(i);
                    if (w instanceof BaseControl && ((BaseControl) w).isResizable()) {
                        ((BaseControl) w).updateLayout(getWindowParams());
                    }
                }
            }
        });
        windowLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            // Adding needs nothing here, because openWindow sets the title itself.
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                int count = windowLayout.getChildCount();
                // After a removal, the front window is the last child. Its content description,
                // set to its title by openWindow, becomes the activity title. app_name is used
                // when no window is left or the child has no description.
                CharSequence title = count == 0 ? null : windowLayout.getChildAt(count - 1).getContentDescription();
                setTitle(title == null ? getString(R.string.app_name) : title);
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(desktop);
        // windowLayout is added after desktop, so windows draw over the desktop and get touches
        // first.
        root.addView(windowLayout);
        setContentView(root);
        addIcons();
        // false shows the stored user without a server read.
        refreshUserState(false);
    }

    /**
     * 桌面图标: one line per window, e.g.
     * addIcon(R.string.x, R.drawable.x, v -> openWindow(new X(this, getWindowParams()), "X", getString(R.string.x), ""));
     */
    private void addIcons() {
        // Each tap builds a new window, so tapping an icon twice opens two copies.
        addIcon(R.string.WndUserLogin, R.drawable.desktop_login, v -> com.eldaNia.mobilecircle.tool.CircleTool.showLogin(this));
        addIcon(R.string.my_computer, R.drawable.desktop_mycomputer, v -> openWindow(new com.eldaNia.MyComputer(this, getWindowParams()), "MyComputer", getString(R.string.my_computer), ""));
        addIcon(R.string.qq_friends, R.drawable.desktop_qqfriends, v -> openWindow(new com.eldaNia.QQFriendsWindow(this, getWindowParams()), "QQFriends", getString(R.string.qq_friends), ""));
        addIcon(R.string.circle_feed, R.drawable.icon_circle_feed, v -> openWindow(new ArticleLoader(this, getWindowParams()), "ArticleLoader", getString(R.string.circle_feed), ""));
        // These three share the key FriendsAndFans and differ only in the last argument, 1, 2 or
        // 3.
        addIcon(R.string.search_users, R.drawable.icon_search_users, v -> openWindow(new com.eldaNia.mobilecircle.FriendsFansControl(this, getWindowParams(), 1), "FriendsAndFans", getString(R.string.search_users), ""));
        addIcon(R.string.my_fans, R.drawable.icon_my_fans, v -> openWindow(new com.eldaNia.mobilecircle.FriendsFansControl(this, getWindowParams(), 2), "FriendsAndFans", getString(R.string.my_fans), ""));
        addIcon(R.string.get_fans, R.drawable.icon_get_fans, v -> openWindow(new com.eldaNia.mobilecircle.FriendsFansControl(this, getWindowParams(), 3), "FriendsAndFans", getString(R.string.get_fans), ""));
        addIcon(R.string.gifts_exchange, R.drawable.icon_gifts_exchange, v -> com.eldaNia.newmobiletool.CoinHelper.showGetCoins(this));
        addIcon(R.string.group_sale, R.drawable.icon_group_sale, v -> openWindow(new com.eldaNia.mobilecircle.GroupSaleListWindow(this, getWindowParams()), "GroupSale", getString(R.string.group_sale), ""));
        // The friends window reports the chosen friend to this callback, which opens a red-packet
        // window. It passes 3 for a QQGroupListInfo and 2 for any other friend.
        addIcon(R.string.friend_red_packet, R.drawable.icon_friend_red_packet, v -> openWindow(new com.eldaNia.QQFriendsWindow(this, getWindowParams(), friend -> openWindow(new com.eldaNia.mobilecircle.RedPacketView(this, getWindowParams(), friend instanceof com.eldaNia.QQGroupListInfo ? 3 : 2, friend), "SendRedPacket", getString(R.string.friend_red_packet), "")), "QQFriends", getString(R.string.friend_red_packet), ""));
        addIcon(R.string.search, R.drawable.desktop_search, v -> openWindow(new com.eldaNia.mobilecircle.NewSearchCenter(this, getWindowParams()), "NewSearchCenter", getString(R.string.search), ""));
        // Share is a separate activity, not a window, so windowLayout and the title are untouched.
        addIcon(R.string.share, R.drawable.desktop_share, v -> startActivity(new android.content.Intent(this, com.eldaNia.ActiveShareActivity.class)));
        addIcon(R.string.command, R.drawable.desktop_command, v -> openWindow(new com.eldaNia.CommandWindow(this, getWindowParams()), "Command", getString(R.string.command), ""));
        addIcon(R.string.tasks, R.drawable.icon_tasks, v -> FriendsService.showTasks(this));
    }

    private void addIcon(int labelRes, int iconRes, View.OnClickListener open) {
        TextView icon = new TextView(this);
        icon.setText(labelRes);
        icon.setTextColor(Color.WHITE);
        icon.setGravity(Gravity.CENTER);
        // The icon drawable sits above the label.
        icon.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        icon.setPadding(8, 16, 8, 16);
        icon.setOnClickListener(open);
        GridLayout.LayoutParams p = new GridLayout.LayoutParams();
        // Each icon takes a quarter of the display width in pixels, so four fill a row.
        p.width = getResources().getDisplayMetrics().widthPixels / 4;
        iconGrid.addView(icon, p);
    }

    /** Where a new window goes: the whole window area. */
    public AbsoluteLayout.LayoutParams getWindowParams() {
        // windowLayout measures 0 until it has been laid out, so the display size is used until
        // then.
        int width = windowLayout.getWidth() > 0 ? windowLayout.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = windowLayout.getHeight() > 0 ? windowLayout.getHeight() : getResources().getDisplayMetrics().heightPixels;
        // Every window starts at 0,0 covering the whole area.
        return Setting.createLayoutParams(0, 0, width, height);
    }

    /** Shows window in front of the others; the title bar shows the front window's title. */
    public void openWindow(View window, String key, String title, String extra) {
        // The hierarchy listener reads this title back to restore it when a window above this one
        // closes.
        window.setContentDescription(title);
        // addView puts the window last, which makes it the front one.
        windowLayout.addView(window, getWindowParams());
        setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Only the front window gets the key. With no windows, or a front view that isn't a
        // BaseControl, back does nothing, and this activity is never finished by back.
        int count = windowLayout.getChildCount();
        if (count > 0 && windowLayout.getChildAt(count - 1) instanceof BaseControl) {
            ((BaseControl) windowLayout.getChildAt(count - 1)).onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every BaseControl window gets onPause, not only the front one.
        for (int i = 0; i < windowLayout.getChildCount(); i++) {
            if (windowLayout.getChildAt(i) instanceof BaseControl) {
                ((BaseControl) windowLayout.getChildAt(i)).onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only if it still points at this activity, so a newer Launcher
        // created before this one is destroyed stays reachable.
        if (instance == this) {
            instance = null;
        }
    }

    public LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    /** "package_eng" for the English edition, else "package_normal". */
    public String getPackageType() {
        return Setting.isEnglish ? "package_eng" : "package_normal";
    }

    public Handler getHandler() {
        return handler;
    }

    public void showProgress(String message) {
        // Any open dialog is dismissed first, so only one progress dialog shows and hideProgress
        // always reaches the latest.
        hideProgress();
        progress = ProgressDialog.show(this, null, message, true);
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Shows the signed-in user and coins on the task bar and reloads the open article feeds for them;
     * reload reads the user from the server first, one read at a time, so that an older answer can't land last.
     */
    public void refreshUserState(boolean reload) {
        UserInfo user = Setting.getUserInfo(this);
        // A reload needs a stored user and a signed-in state. Without them, the call only redraws
        // the bar.
        if (reload && user != null && Setting.isLoggedIn()) {
            // A call made while a read runs sets reloadAgain, and the running read's onFinish then
            // calls back with true once more, so any number of calls during one read collapse into
            // one further read. For example, A starts read 1, and B and C arrive during it and set
            // reloadAgain. Read 1 finishes and starts read 2 with reloadAgain reset to false. Read
            // 2 finishes and calls refreshUserState(false).
            reloadAgain = reloading;
            if (!reloading) {
                reloading = true;
                FriendsService.reloadUser(this, user.UserName, new FriendsService.Listener() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onFinish(String message) {
                        reloading = false;
                        refreshUserState(reloadAgain);
                    }
                });
            }
        }
        // The bar is drawn at once from the stored user even when a read was just started, and the
        // read's final call draws it again.
        userState.setText(user == null || !Setting.isLoggedIn() ? getString(R.string.desktop_guest)
                : getString(R.string.desktop_user, user.NickName.isEmpty() ? user.UserName : user.NickName, user.MoBi));
        // Feeds are refreshed only on a pass with reload false, which every finished chain of
        // reads ends with, so they reload once per chain. A reload requested with no signed-in
        // user starts no read and refreshes no feed.
        for (int i = 0; !reload && i < windowLayout.getChildCount(); i++) {
            if (windowLayout.getChildAt(i) instanceof ArticleLoader) {
                ((ArticleLoader) windowLayout.getChildAt(i)).refresh();
            }
        }
    }

    public void refresh() {
        // This always asks for a server reload; the bar and feeds are redrawn when the read
        // finishes.
        refreshUserState(true);
    }

    /** Called after an exchange or task changed the user's state. */
    public void updateState(int state) {
        refreshUserState(true);
    }

    /** The recycle bin changed: the My Computer windows that show it list it again. */
    public void refreshRecycleBin() {
        // Every open MyComputer window is told, not only the front one.
        for (int i = 0; i < windowLayout.getChildCount(); i++) {
            if (windowLayout.getChildAt(i) instanceof com.eldaNia.MyComputer) {
                ((com.eldaNia.MyComputer) windowLayout.getChildAt(i)).onRecycleBinChanged();
            }
        }
    }

    /** Opens the window named (Setting.qqChatWindow) for extra, a friend. */
    public void openWindow(String name, Object extra) {
        // Any other name opens nothing. extra must be a QQBaseInfo here, or the cast throws.
        if (name.equals(Setting.qqChatWindow)) {
            com.eldaNia.QQBaseInfo info = (com.eldaNia.QQBaseInfo) extra;
            // The friend's getName becomes the window title.
            openWindow(new com.eldaNia.QQChatWindow(this, getWindowParams(), info), name, info.getName(), "");
        }
    }

    /** The friend was deleted: the friend lists drop it. */
    public void removeFriend(String userId) {
        // A null info tells each friends window that the friend is gone.
        refreshFriend(userId, null);
    }

    /** The friend changed (e.g. its remark): the friend lists show it anew. */
    public void updateFriend(com.eldaNia.QQUserInfo info) {
        refreshFriend(info.getUserId(), info);
    }

    private void refreshFriend(String userId, com.eldaNia.QQUserInfo info) {
        for (int i = 0; i < windowLayout.getChildCount(); i++) {
            if (windowLayout.getChildAt(i) instanceof com.eldaNia.QQFriendsWindow) {
                ((com.eldaNia.QQFriendsWindow) windowLayout.getChildAt(i)).refreshFriend(userId, info);
            }
        }
    }

    /** 文章详情: the article in its own window. */
    public void openArticle(ArticleEntity article) {
        // The detail view is built for a one-article mutable list, and its open() returns the view
        // to show.
        openWindow(new ArticleDetailActivity(this, new ArrayList<>(Collections.singletonList(article)), false).open(),
                "ArticleDetail", getString(R.string.article_detail), "");
    }

    /** 图片浏览: the images (urls), one a page, from the one at index. */
    public void showImages(final List images, int index) {
        BaseControl window = new BaseControl(this);
        // Back is enabled so the back key closes the gallery.
        window.setBackEnabled(true);
        window.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(Launcher.this);
                // images must hold Strings, or the cast throws.
                ArticleDetailActivity.showImage(image, (String) images.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the pager's kept range are removed and built again when they
                // return.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an index outside 0 to size - 1 to the nearest page.
        pager.setCurrentItem(index);
        // -1 is the value of MATCH_PARENT, so the pager fills the window.
        window.addView(pager, Setting.createLayoutParams(0, 0, -1, -1));
        openWindow(window, "ImageGallery", getString(R.string.article_images), "");
    }

    /** 充值: billing is a stand-in that answers unpaid, so the balance stays as it is. */
    public void showRecharge() {
        new com.mobilewindowlib.control.DialogBuilder(this).setAlertTitle(getString(R.string.recharge))
                .setAlertMessage(getString(R.string.recharge_unpaid)).setPositiveButton(getString(R.string.confirm), null).show();
    }

    /** Opens what the desktop icon labelled label opens, as its click would; false when there is none. */
    public boolean openIcon(String label) {
        // The first icon whose label matches, ignoring case, is clicked. performClick returns true
        // because every icon has a listener.
        for (int i = 0; i < iconGrid.getChildCount(); i++) {
            // Every child of iconGrid is a TextView, as built by addIcon.
            TextView icon = (TextView) iconGrid.getChildAt(i);
            if (icon.getText().toString().equalsIgnoreCase(label)) {
                return icon.performClick();
            }
        }
        return false;
    }
}

/*
 * Shared setup for the article tests. Before each test the article server is started and reset,
 * the desktop's Circle icon opens the feed, and the test waits for its three rows. Helpers then
 * sign in, build rows, and read windows and server posts.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.LauncherTestBase;
import com.mobilewindowlib.data.UserInfo;
import com.mobilewindowlib.mobiletool.Setting;

import org.junit.Before;

import standin.ArticleStandIn;
import standin.DesktopStandIn;

/** The articles' tests: the stand-in's three articles, the feed opened from its desktop icon. */
public abstract class ArticlesTestBase extends LauncherTestBase {
    protected ArticleLoader feed;

    @Before
    public void openFeed() {
        ArticleStandIn.start();
        ArticleStandIn.reset();
        click(launcher.getWindow().getDecorView(), "Circle");
        feed = (ArticleLoader) front();
        waitFor(() -> feed.list.getAdapter() != null && feed.list.getAdapter().getCount() == 3);
    }

    /** Signs in as an account of the stand-in (made if new), as the login window does; the feed reloads for that user. */
    protected void login(String userName) {
        DesktopStandIn.Account a = new DesktopStandIn.Account();
        a.userName = userName;
        // putIfAbsent keeps an existing account, with its coins, when the name was used before.
        DesktopStandIn.accounts.putIfAbsent(userName, a);
        UserInfo user = new UserInfo(launcher);
        user.UserName = userName;
        Setting.saveUserInfo(launcher, user);
        // Clearing the adapter first lets the wait below see the adapter set by the reload, not
        // the old one.
        feed.list.setAdapter(null);
        launcher.refreshUserState(false);
        waitFor(() -> feed.list.getAdapter() != null);
    }

    /** Row of the feed: 0 lin's park (images, voice, place, replies), 1 mei's theme (APK link, theme), 2 zhou's cat (video, link). */
    protected View row(int position) {
        // Each call asks the adapter for a row with no view to reuse; tests call row again after a
        // change to see the new state.
        return feed.list.getAdapter().getView(position, null, feed.list);
    }

    protected View front() {
        // The top window is the last child of windowLayout.
        return launcher.windowLayout.getChildAt(launcher.windowLayout.getChildCount() - 1);
    }

    protected int windows() {
        return launcher.windowLayout.getChildCount();
    }

    /** Clicks the first view under root showing text. */
    public static void click(View root, String text) {
        start.Screens.find(root, text).performClick();
        idle();
    }

    protected static ArticleStandIn.Post post(String id) {
        return ArticleStandIn.find(id);
    }
}

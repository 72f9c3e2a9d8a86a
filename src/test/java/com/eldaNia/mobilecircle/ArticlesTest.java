/*
 * Robolectric tests of the article feed, ArticleLoader, opened from the desktop with three seeded
 * articles. Each test taps views in a row built by row(). It then checks the feed's entities, the
 * server records read through post(), the window stack, toasts, started intents and shadows.
 * Server replies come back later, so results are awaited with waitFor, and taps that need an
 * account open a UserLoginView on top instead. Row 0 maps to post 3, written by lin and already
 * praised by mei; row 1 maps to post 2, written by mei.
 */
package com.eldaNia.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.UserLoginView;
import com.eldaNia.control.BaseControl;
import com.eldaNia.control.VoicePlayer;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.eldaNia.mobilecircle.view.MyTextViewEx;
import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class ArticlesTest extends ArticlesTestBase {

    private ArticleEntity item(int position) {
        // Reads feed.detail.items on each call, so assertions see any state that a tap has
        // changed.
        return feed.detail.items.get(position);
    }

    private Intent started() {
        // Takes the next started intent from the shadow's queue, so successive calls answer the
        // intents in the order they were started.
        return shadowOf(launcher).getNextStartedActivity();
    }

    private void assertHomepage(int windowsBefore, String user) {
        // Checks that exactly one window was opened on top since windowsBefore was counted, and
        // that it is the homepage of user.
        assertEquals(windowsBefore + 1, windows());
        assertEquals(user, ((FriendViewControl) front()).userName);
    }

    @Test
    public void opensAnArticleFromTheFeed() {
        login("mei");
        ArticleEntity listed = item(0);
        row(0).findViewById(R.id.tv_content).performClick();
        ListView list = (ListView) ((ViewGroup) front()).getChildAt(0);
        ListAdapter shown = list.getAdapter();
        // The detail window's list starts with the feed's entity and is replaced once the
        // article's full record arrives with its two replies.
        waitFor(() -> shown.getItem(0) != listed);
        assertEquals(2, ((ArticleEntity) shown.getItem(0)).getmReplyList().size());
        // What is done in the article's window shows in the feed when it closes; a delete there closes it.
        shown.getView(0, null, list).findViewById(R.id.iv_praise).performClick();
        waitFor(() -> !post("3").praisers.contains("mei"));
        // Back closes the detail window; a feed row built afterwards shows the entity unpraised,
        // with its praise line hidden.
        launcher.onBackPressed();
        assertEquals("0", item(0).getmIsPraised());
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_praised).getVisibility());
        int n = windows();
        row(1).findViewById(R.id.tv_content).performClick();
        list = (ListView) ((ViewGroup) front()).getChildAt(0);
        // mei wrote article 2, so the first item of its menu deletes it; the detail window closes
        // itself once the server has removed the post.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        waitFor(() -> windows() == n);
        assertEquals(2, feed.detail.items.size());
        assertEquals(null, post("2"));
    }

    @Test
    public void aFailedRefreshIsToldAndKeepsTheList() {
        // Points the server at a port where nothing answers, so the refresh fails; it must show a
        // toast and leave the three rows in place.
        com.eldaNia.Setting.serverUrl = "http://127.0.0.1:1/";
        feed.refresh();
        waitFor(() -> "Could not load the articles".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, feed.list.getAdapter().getCount());
    }

    @Test
    public void praisesAndUnpraises() {
        // A guest's praise opens the login window instead of sending anything.
        row(0).findViewById(R.id.iv_praise).performClick();
        assertTrue(front() instanceof UserLoginView);
        login("mei");
        View row = row(0);
        // The tap updates the entity at once, before the server answers: article 3 goes from mei's
        // praise to a count of 0.
        row.findViewById(R.id.iv_praise).performClick();
        assertEquals("0", item(0).getmIsPraised());
        assertEquals(0, item(0).getPraisedCount());
        waitFor(() -> !post("3").praisers.contains("mei"));
        row.findViewById(R.id.iv_praise).performClick();
        assertEquals("1", item(0).getmIsPraised());
        // The praise line lists the count and then the names of those who praised.
        assertEquals("♥ 1: mei", ((TextView) row.findViewById(R.id.tv_praised)).getText().toString());
        waitFor(() -> post("3").praisers.contains("mei"));
    }

    @Test
    public void repliesToTheArticleAndToAReply() {
        login("ann");
        View row = row(0);
        // Tapping reply reveals the input in the row; the keyboard's send action posts its text as
        // a reply to the article.
        row.findViewById(R.id.tv_reply).performClick();
        MyTextViewEx input = row.findViewById(R.id.et_reply);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText("Nice");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> item(0).getmReplyList().size() == 3);
        // The server keeps replies newest first, so index 0 is the one just sent.
        assertEquals("Nice", post("3").replies.get(0).content);

        // "Mei: Lovely!" is the last reply line; its text answers Mei.
        row = row(0);
        ((ViewGroup) ((ViewGroup) row.findViewById(R.id.ll_replies)).getChildAt(2)).getChildAt(1).performClick();
        // The row was built anew above, so its input must be looked up again before typing.
        input = row.findViewById(R.id.et_reply);
        input.setText("Agreed");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> item(0).getmReplyList().size() == 4);
        assertEquals("mei", post("3").replies.get(0).toUser);
    }

    @Test
    public void playsPausesAndResumesAVoiceClip() {
        // Every clip reports a 60000 ms duration, which the one-minute idle below runs to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        row(0).findViewById(R.id.ll_voice).performClick();
        assertTrue(front() instanceof UserLoginView);
        login("ann");
        View row = row(0);
        View icon = row.findViewById(R.id.iv_voice);
        row.findViewById(R.id.ll_voice).performClick();
        waitFor(() -> feed.detail.voicePlaying);
        // Playing first downloads the clip into the voice cache, under the user's name and the
        // article id.
        assertTrue(new File(com.eldaNia.Setting.voiceCachePath + "ann/3").length() > 44);
        assertTrue(((AnimationDrawable) icon.getBackground()).isRunning());
        // A tap while the clip plays pauses it: VoicePlayer.paused is set and the icon's animation
        // is replaced.
        row.findViewById(R.id.ll_voice).performClick();
        assertTrue(VoicePlayer.paused);
        assertFalse(feed.detail.voicePlaying);
        assertFalse(icon.getBackground() instanceof AnimationDrawable);
        // A tap while paused clears paused and playing starts again.
        row.findViewById(R.id.ll_voice).performClick();
        assertFalse(VoicePlayer.paused);
        assertTrue(feed.detail.voicePlaying);
        // At its end the clip stops; one tap plays it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(icon.getBackground() instanceof AnimationDrawable);
        row.findViewById(R.id.ll_voice).performClick();
        assertTrue(feed.detail.voicePlaying);
    }

    @Test
    public void opensLinksAndDownloadsAnApk() {
        row(2).findViewById(R.id.tv_link).performClick();
        // Each link tap starts a view intent; the link and its detail text open different pages.
        assertTrue(started().getDataString().endsWith("/files/news.html"));
        row(2).findViewById(R.id.tv_link_detail).performClick();
        assertTrue(started().getDataString().endsWith("/files/news-about.html"));
        // The link on row 1 ends in an apk file, so it is handed to DownloadManager as a single
        // request rather than opened as a page.
        row(1).findViewById(R.id.tv_link).performClick();
        DownloadManager downloads = (DownloadManager) launcher.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("/files/themetool.apk"));
    }

    @Test
    public void opensHomepagesButNotOnesOwn() {
        login("lin");
        int n = windows();
        // lin wrote row 0, so the avatar, the author name and the first child of the first reply
        // line open no window.
        row(0).findViewById(R.id.iv_avatar).performClick();
        row(0).findViewById(R.id.tv_author).performClick();
        ViewGroup lines = row(0).findViewById(R.id.ll_replies);
        ((ViewGroup) lines.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(n, windows());
        ((ViewGroup) lines.getChildAt(0)).getChildAt(2).performClick();
        // The third child of that first reply line opens mei's homepage on top.
        assertHomepage(n, "mei");
        row(1).findViewById(R.id.iv_avatar).performClick();
        assertHomepage(n + 1, "mei");
        row(2).findViewById(R.id.tv_author).performClick();
        assertHomepage(n + 2, "zhou");
        ((ViewGroup) lines.getChildAt(1)).getChildAt(0).performClick();
        // The second reply line's first child opens mei's homepage as well.
        assertHomepage(n + 3, "mei");
    }

    @Test
    public void aboutMeListsOthersRepliesToMe() {
        login("mei");
        click(feed, "About me");
        // The About me filter lists the replies others wrote to mei; each one shows as a single
        // text line of author and content.
        assertEquals(1, feed.list.getAdapter().getCount());
        View reply = feed.list.getAdapter().getView(0, null, feed.list);
        assertEquals("Lin: Thanks!", ((TextView) reply).getText().toString());
        int n = windows();
        reply.performClick();
        // Tapping that reply opens the homepage of its author.
        assertHomepage(n, "lin");
    }

    @Test
    public void copiesTheText() {
        // A long press on the text copies it to the clipboard and shows a toast.
        row(0).findViewById(R.id.tv_content).performLongClick();
        assertEquals("Spring in the park", launcher.getSystemService(ClipboardManager.class).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensTheGalleryAtTheTappedImage() {
        ViewGroup images = row(0).findViewById(R.id.ll_images);
        // The gallery holds every image of the article and starts at the tapped one, index 1 of 2.
        images.getChildAt(1).performClick();
        ViewPager pager = (ViewPager) ((ViewGroup) front()).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void opensTheMapPage() {
        row(0).findViewById(R.id.tv_location).performClick();
        // The map intent carries the place's coordinates, the author and the address of article 3.
        assertTrue(started().getDataString().endsWith("marker=coord:39.9042,116.4074;title:Lin;addr:Beihai Park"));
    }

    @Test
    public void opensTheDecorDetailAndTheRecreationCentre() {
        row(1).findViewById(R.id.tv_decor).performClick();
        // Opened from the feed, the theme detail has backCenter false.
        assertEquals("theme-7", ((DecorThemeDetailControl) front()).decorId);
        assertFalse(((DecorThemeDetailControl) front()).backCenter);

        TextView content = row(2).findViewById(R.id.tv_content);
        // The first clickable span in zhou's text opens the recreation centre; the test calls the
        // span's onClick and then the view's click, and expects a single window from the pair.
        ClickableSpan centre = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0];
        int n = windows();
        centre.onClick(content);
        content.performClick();
        // As a guest, the pair opens only one login window, not one for each call.
        assertTrue(front() instanceof UserLoginView && windows() == n + 1);
        login("ann");
        centre.onClick(content);
        content.performClick();
        // Once signed in, the same pair opens VideoListControl, which fills with one video.
        VideoListControl videos = (VideoListControl) front();
        waitFor(() -> videos.videos.size() == 1);
        // A click on the text with no span tap opens some other window rather than the video list.
        content.performClick();
        assertTrue(front() instanceof BaseControl && front() != videos);

        JCVideoPlayer player = (JCVideoPlayer) ((ViewGroup) row(2).findViewById(R.id.fl_video)).getChildAt(0);
        ((ViewGroup) player).getChildAt(1).performClick();
        // Child 1 of the player starts it; the feed records that it is playing and that the row
        // index is 2.
        assertTrue(feed.detail.playing);
        assertEquals(2, feed.detail.playingIndex);
        ((ViewGroup) player).getChildAt(1).performClick();
        // The same child stops playback again.
        assertFalse(feed.detail.playing);
    }

    @Test
    public void actionMenusAskGuestsToLogInAndReportOrDelete() {
        // As a guest, both the menu and the actions open a login window.
        row(1).findViewById(R.id.tv_menu).performClick();
        assertTrue(front() instanceof UserLoginView);
        int n = windows();
        row(1).findViewById(R.id.tv_actions).performClick();
        assertTrue(front() instanceof UserLoginView && windows() == n + 1);

        login("lin");
        // lin did not write article 2, so its menu offers Report first; the server records lin as
        // the reporter.
        row(1).findViewById(R.id.tv_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Report", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        waitFor(() -> "Reported".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("lin", post("2").reports.get(0));

        row(1).findViewById(R.id.tv_actions).performClick();
        // The actions list, shown in an alert dialog, offers Report first as well.
        assertEquals("Report", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        // lin's own article 3 offers Delete first; deleting it removes the post from both the feed
        // and the server.
        row(0).findViewById(R.id.tv_menu).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Delete", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        waitFor(() -> feed.detail.items.size() == 2);
        assertEquals(null, post("3"));
    }
}

/*
 * Exercises the keyboard configuration chooser, using the activity and the click, view and
 * assertShown helpers from KeyboardTestBase. Each test first opens the chooser. Its pager holds
 * the built-in list at page 0 and the user's own configs at page 1. select clicks an item in a
 * page's list, and that selection is what the edit and use buttons act on.
 */
package com.lornelia.gamestream.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.EditTipDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.UseTipDialog;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter.VirtualKeyboardMainVPAdapter;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout.DnfKeyboardLayout;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout.FpsKeyboardLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConfigChooserTest extends KeyboardTestBase {

    @Before
    public void openChooser() {
        click(R.id.dl_game_stream_configs);
    }

    private ViewPager pager() {
        return view(R.id.dl_dialog_virtual_main_viewpager);
    }

    private void select(int page, int position) {
        // Each page's fragment view is a ListView. getChildAt needs the item already laid out, and
        // the position is also passed as the item id.
        ListView list = (ListView) ((VirtualKeyboardMainVPAdapter) pager().getAdapter()).getFragments().get(page).getView();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void tabsFollowClicksAndSwipes() {
        click(R.id.dl_dialog_virtual_main_myconfig);
        // The my-config tab turns to page 1 and moves the indicator. Setting page 0 directly must
        // move the indicator back as well.
        assertEquals(1, pager().getCurrentItem());
        assertShown(true, R.id.dl_dialog_virtual_main_myconfig_indicator);
        assertShown(false, R.id.dl_dialog_virtual_main_configlist_indicator);
        pager().setCurrentItem(0);
        assertShown(true, R.id.dl_dialog_virtual_main_configlist_indicator);
        click(R.id.dl_dialog_virtual_main_exit);
        assertShown(false, R.id.dl_game_stream_chooser);
    }

    @Test
    public void createKeepsAConfigBasedOnTheShownLayoutWithTipOnlyTheFirstTime() {
        // Layout 2 is shown, so new configs are labelled with FPS.
        activity.switcher.show(2);
        click(R.id.dl_dialog_virtual_main_create);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EditTipDialog);
        assertShown(false, R.id.dl_game_stream_chooser);
        click(R.id.dl_game_stream_configs);
        click(R.id.dl_dialog_virtual_main_create);
        // Only the first create opened a tip: the second create added no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("我的配置1 · FPS", activity.mineConfigs.getItem(0).toString());
        // Each create added one config, so two creates leave two.
        assertEquals(2, activity.mineConfigs.getCount());
    }

    @Test
    public void editIsRefusedOnTheBuiltInTabAndWithoutSelectionThenRebases() {
        click(R.id.dl_dialog_virtual_main_edit);
        assertEquals("默认配置列表不允许编辑", ShadowToast.getTextOfLatestToast());
        // Creates a custom config directly, so the my-config tab has an item that can be selected.
        activity.onCreateCustom();
        click(R.id.dl_dialog_virtual_main_myconfig);
        click(R.id.dl_dialog_virtual_main_edit);
        assertEquals("请先选择键盘配置", ShadowToast.getTextOfLatestToast());

        // Shows layout 3 before editing, so the edited config takes that layout and its label
        // changes with it.
        activity.switcher.show(3);
        select(1, 0);
        click(R.id.dl_dialog_virtual_main_edit);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EditTipDialog);
        assertEquals("我的配置1 · 飞车", activity.mineConfigs.getItem(0).toString());
        assertEquals(3, activity.mineConfigs.getItem(0).layout);
        assertShown(false, R.id.dl_game_stream_chooser);
    }

    @Test
    public void useSwitchesTheLayoutFirstWithTipThenThroughTheCourse() {
        click(R.id.dl_dialog_virtual_main_use);
        assertEquals("请先选择键盘配置", ShadowToast.getTextOfLatestToast());
        click(R.id.dl_virtual_title_exit);
        // Item 1 of the built-in list is the DNF layout. The first use applies it at once and
        // shows the use tip.
        select(0, 1);
        click(R.id.dl_dialog_virtual_main_use);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UseTipDialog);
        assertTrue(activity.switcher.current instanceof DnfKeyboardLayout);
        assertShown(true, R.id.dl_game_stream_keyboard);
        assertShown(false, R.id.dl_game_stream_chooser);

        click(R.id.dl_game_stream_configs);
        select(0, 2);
        click(R.id.dl_dialog_virtual_main_use);
        // On a later use the course step appears first, and the layout stays DNF until step 1 is
        // clicked, which then switches to FPS.
        assertShown(true, R.id.dl_gkeyboard_course_use_1);
        assertTrue(activity.switcher.current instanceof DnfKeyboardLayout);
        click(R.id.dl_gkeyboard_use_step_1);
        assertShown(false, R.id.dl_gkeyboard_course_use_1);
        assertTrue(activity.switcher.current instanceof FpsKeyboardLayout);
        assertShown(false, R.id.dl_game_stream_chooser);
    }
}

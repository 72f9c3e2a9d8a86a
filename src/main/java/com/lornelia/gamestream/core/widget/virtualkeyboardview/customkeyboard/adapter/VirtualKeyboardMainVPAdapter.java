/*
 * Pager adapter over two fixed fragments, the built-in list and the user's configs; the page count
 * follows the titles list set through setData, not the fragment list.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.ConfigListFragment;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.ConfigMineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 第 0 页配置列表，第 1 页我的配置
 */
public class VirtualKeyboardMainVPAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts empty, so the pager shows no pages until setData supplies titles.
     */
    private List<String> titles = new ArrayList<>();

    public VirtualKeyboardMainVPAdapter(Context context, FragmentManager fm) {
        super(fm);
        fragments.add(new ConfigListFragment());
        fragments.add(new ConfigMineFragment());
    }

    public void setData(List<String> titles) {
        this.titles = titles;
        // Makes the pager read getCount again after the titles change.
        notifyDataSetChanged();
    }

    /**
     * The live list, holding the same instances getItem hands the pager, so a caller can read each
     * page's checked config.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}

/*
 * Shows keyboard configurations in a single-choice list whose adapter each subclass supplies, and
 * lets the host read back the checked row or its item.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 单选的配置列表页
 */
public abstract class ConfigBaseFragment extends Fragment {

    private ListView listView;

    /**
     * Called on every onCreateView, so a recreated view gets a fresh adapter from the subclass.
     */
    protected abstract ArrayAdapter<KeyboardConfig> createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(createAdapter());
        return listView;
    }

    /** -1 表示没有选中 */
    public int getSelectedPosition() {
        // Works only after onCreateView has built the list; before that listView is null.
        return listView.getCheckedItemPosition();
    }

    public Object getSelectedObj() {
        int position = getSelectedPosition();
        // A negative position means nothing is checked, so the item lookup is skipped.
        return position < 0 ? null : listView.getItemAtPosition(position);
    }
}

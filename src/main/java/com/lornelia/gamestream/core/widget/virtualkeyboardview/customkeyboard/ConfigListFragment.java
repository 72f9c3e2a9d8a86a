/*
 * Lists the built-in keyboard layouts from a string array resource, one config per name.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.widget.ArrayAdapter;

import com.lornelia.gamestream.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置列表：内置的键盘布局
 */
public class ConfigListFragment extends ConfigBaseFragment {

    @Override
    protected ArrayAdapter<KeyboardConfig> createAdapter() {
        List<KeyboardConfig> configs = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.dl_keyboard_layouts);
        for (int i = 0; i < names.length; i++) {
            // The array index becomes the layout number, so the resource order must follow
            // KeyboardSwitcher's numbering; base null marks a built-in config.
            configs.add(new KeyboardConfig(names[i], i, null));
        }
        return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, configs);
    }
}

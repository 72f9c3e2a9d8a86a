/*
 * Lists the user's own configs by reusing the adapter kept by the hosting GameStreamActivity, so
 * changes to that adapter show here.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.widget.ArrayAdapter;

import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

/**
 * 我的配置：用户创建的配置，列表由串流界面保存
 */
public class ConfigMineFragment extends ConfigBaseFragment {

    @Override
    protected ArrayAdapter<KeyboardConfig> createAdapter() {
        // The cast throws ClassCastException under any other activity.
        return ((GameStreamActivity) getActivity()).mineConfigs;
    }
}

/*
 * Builds the action keyboard: it names its layout, lets BaseKeyboardLayout inflate it and wire the
 * title bar, then registers itself as listener on every key. Plain keys, the check key, mouse
 * buttons and scroll buttons each report through the base class, while two rockers report pointer
 * coordinates and eight-way direction input.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMouseScrollView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * 动作键盘布局
 */


public class ActionKeyboardLayout extends BaseKeyboardLayout{

    /**
     * Each id must name a CustomCommonKeyView in dl_virtual_keyboard_action; the cast in init
     * fails on any other view type, and an id absent from the layout yields a null view.
     */
    private int[] actionKeyIds = new int[]{R.id.dl_virtual_action_g,R.id.dl_virtual_action_b,
            R.id.dl_virtual_action_v,R.id.dl_virtual_action_m,
            R.id.dl_virtual_action_p,R.id.dl_virtual_action_j,
            R.id.dl_virtual_action_k,R.id.dl_virtual_action_l,
            R.id.dl_virtual_action_q,R.id.dl_virtual_action_e,
            R.id.dl_virtual_action_r,R.id.dl_virtual_action_z,
            R.id.dl_virtual_action_x,R.id.dl_virtual_action_c,
            R.id.dl_virtual_action_1,R.id.dl_virtual_action_2,
            R.id.dl_virtual_action_3,R.id.dl_virtual_action_4,
            R.id.dl_virtual_action_t,R.id.dl_virtual_action_f,
            R.id.dl_virtual_action_space,R.id.dl_virtual_action_shift,
            R.id.dl_virtual_action_ctrl,R.id.dl_virtual_action_alt,
            R.id.dl_virtual_action_tab};
    private int[] mouseKeyIds = new int[]{R.id.dl_virtual_action_mouse_left,R.id.dl_virtual_action_mouse_right};
    private int[] scrollKeyIds = new int[]{R.id.dl_virtual_action_scroll_down,R.id.dl_virtual_action_scroll_up};
    /**
     * Kept apart from actionKeyIds because it is a CustomCheckKeyView, so it needs its own loop
     * and cast.
     */
    private int[] checkKeyIds = new int[]{R.id.dl_virtual_action_mouse_right_checked};

    public ActionKeyboardLayout(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup container) {
        // Must come before super.init, which inflates whatever layout id is stored at that moment.
        setContentViewId(R.layout.dl_virtual_keyboard_action);
        // After this call contentView holds the inflated layout, which every lookup below depends
        // on.
        super.init(context, container);
        //遍历 设置 普通的按键对象View的监听
        for (int id : actionKeyIds) {
            CustomCommonKeyView keyView = contentView.findViewById(id);
            keyView.setOnKeyViewListener(this);
        }

        for (int id : checkKeyIds) {
            CustomCheckKeyView keyView = contentView.findViewById(id);
            keyView.setOnKeyViewListener(this);
        }

        //鼠标左右键
        for (int id : mouseKeyIds) {
            CustomMousekeyView keyView = contentView.findViewById(id);
            keyView.setOnKeyViewListener(this);
        }
        //鼠标上下滚动键
        for (int id : scrollKeyIds) {
            CustomMouseScrollView keyView = contentView.findViewById(id);
            keyView.setOnKeyViewListener(this);
        }

        //鼠标摇杆
        CustomRockerView customRockerView_mouse = contentView.findViewById(R.id.dl_virtual_action_rockerView_mouse);
        // This object receives the mouse rocker's coordinate callbacks.
        customRockerView_mouse.setOnCoordinateListener(this);

        //上下左右摇杆
        CustomRockerView customRockerView_direction = contentView.findViewById(R.id.dl_virtual_action_rockerView_direction);
        // Move callback mode, eight directions and key mode; DnfKeyboardLayout uses the same setup
        // but arrow mode.
        customRockerView_direction.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE ,this);
    }

}

/*
 * Builds the FPS keyboard on BaseKeyboardLayout: after the base class inflates the layout and
 * wires the title bar, it registers itself on the plain keys, the Ctrl and Shift check keys and
 * both mouse buttons. A coordinate rocker and an eight-way direction rocker in key mode finish the
 * setup, matching the action layout's rockers.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * FPS 专用 键盘布局
 */

public class FpsKeyboardLayout extends BaseKeyboardLayout{
    private int[] keyIds = new int[]{R.id.dl_virtual_fps_1,R.id.dl_virtual_fps_2,R.id.dl_virtual_fps_3,R.id.dl_virtual_fps_4,
            R.id.dl_virtual_fps_tab, R.id.dl_virtual_fps_r, R.id.dl_virtual_fps_q,R.id.dl_virtual_fps_e,
            R.id.dl_virtual_fps_v,R.id.dl_virtual_fps_f,R.id.dl_virtual_fps_b,R.id.dl_virtual_fps_g,
            R.id.dl_virtual_fps_space};
    private int[] mouseKeyIds = new int[]{R.id.dl_virtual_fps_mouse_right,R.id.dl_virtual_fps_mouse_left};
    /**
     * These are CustomCheckKeyView, not CustomCommonKeyView, so they get their own loop; moving
     * them into keyIds would fail the cast.
     */
    private int[] modifierKeyIds = new int[]{R.id.dl_virtual_fps_ctrl,R.id.dl_virtual_fps_shift};

    public FpsKeyboardLayout(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup container) {
        // Must precede super.init, which inflates the stored layout id.
        setContentViewId(R.layout.dl_virtual_keyboard_fps);
        super.init(context, container);
        //遍历 设置 普通的按键对象View的监听
        for (int id : keyIds) {
            CustomCommonKeyView keyView = contentView.findViewById(id);
            keyView.setOnKeyViewListener(this);
        }

        for (int id : modifierKeyIds) {
            CustomCheckKeyView keyView = contentView.findViewById(id);
            keyView.setOnKeyViewListener(this);
        }

        for (int id : mouseKeyIds) {
            CustomMousekeyView keyView = contentView.findViewById(id);
            keyView.setOnKeyViewListener(this);
        }


        //移动摇杆
        CustomRockerView customRockerView_mouse = contentView.findViewById(R.id.dl_virtual_fps_rockerView_mouse);
        // This object receives the mouse rocker's coordinate callbacks.
        customRockerView_mouse.setOnCoordinateListener(this);


        CustomRockerView customRockerView_direction = contentView.findViewById(R.id.dl_virtual_fps_rockerView_direction);
        // Same setup as the action layout: move callbacks, eight directions, key mode.
        customRockerView_direction.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE ,this);
    }


}

/*
 * Builds the DNF keyboard on BaseKeyboardLayout: it sets its layout id, lets the base class
 * inflate it and wire the title bar, then registers itself on each plain key and mouse button. A
 * coordinate rocker and an eight-way direction rocker complete the layout; unlike the action and
 * FPS layouts it registers no CustomCheckKeyView.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * DNF 专用键盘布局
 */


public class DnfKeyboardLayout extends BaseKeyboardLayout {

    /**
     * Each id must name a CustomCommonKeyView in dl_virtual_keyboard_dnf, or the cast in init
     * fails.
     */
    private int[] keyIds = new int[]{R.id.dl_virtual_dnf_1,R.id.dl_virtual_dnf_2,R.id.dl_virtual_dnf_3,R.id.dl_virtual_dnf_4,
            R.id.dl_virtual_dnf_m, R.id.dl_virtual_dnf_i, R.id.dl_virtual_dnf_f1,R.id.dl_virtual_dnf_k,
            R.id.dl_virtual_dnf_z, R.id.dl_virtual_dnf_x, R.id.dl_virtual_dnf_c,R.id.dl_virtual_dnf_q,
            R.id.dl_virtual_dnf_w,R.id.dl_virtual_dnf_e,R.id.dl_virtual_dnf_r,R.id.dl_virtual_dnf_t,
            R.id.dl_virtual_dnf_y, R.id.dl_virtual_dnf_a, R.id.dl_virtual_dnf_s,R.id.dl_virtual_dnf_d,
            R.id.dl_virtual_dnf_f,R.id.dl_virtual_dnf_g,R.id.dl_virtual_dnf_h,R.id.dl_virtual_dnf_space};
    private int[] mouseKeyIds = new int[]{R.id.dl_virtual_dnf_mouse_left,R.id.dl_virtual_dnf_mouse_right};

    public DnfKeyboardLayout(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, ViewGroup container) {
        // Must precede super.init, which inflates the layout id stored when it runs.
        setContentViewId(R.layout.dl_virtual_keyboard_dnf);
        super.init(context, container);
        //遍历 设置 普通的按键对象View的监听
        for (int id : keyIds) {
            CustomCommonKeyView keyView = contentView.findViewById(id);
            keyView.setOnKeyViewListener(this);
        }

        for (int id : mouseKeyIds) {
            CustomMousekeyView keyView = contentView.findViewById(id);
            keyView.setOnKeyViewListener(this);
        }


        //移动摇杆
        CustomRockerView customRockerView_mouse = contentView.findViewById(R.id.dl_virtual_dnf_rockerView_mouse);
        customRockerView_mouse.setOnCoordinateListener(this);

        CustomRockerView customRockerView_direction = contentView.findViewById(R.id.dl_virtual_dnf_rockerview_direction);
        // Arrow mode here, where the action and FPS layouts use key mode; all three use move
        // callbacks and eight directions.
        customRockerView_direction.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_MOVE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE ,this);
    }
}

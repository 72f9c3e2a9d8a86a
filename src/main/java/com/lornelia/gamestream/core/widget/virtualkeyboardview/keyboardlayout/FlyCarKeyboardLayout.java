/*
 * Builds the racing keyboard: plain keys, mouse buttons and a coordinate rocker are wired as in
 * the other layouts, but W and S get their own handling. W is a check key that sends its state
 * straight to keyCallback and, when switched on, arms an eight-second timer on a Handler that
 * switches it off again. A press on S first releases a held W, flashing W's background, then sends
 * S down; lifting or cancelling the touch sends S up.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.KeyCodeConstant;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomMousekeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyButton;

/**
 * 飞车键盘布局
 */


public class FlyCarKeyboardLayout extends BaseKeyboardLayout {

    /**
     * S also gets its own touch listener in init, which sends its key events directly.
     */
    private int[] keyIds = new int[]{R.id.dl_virtual_flaycar_s, R.id.dl_virtual_flaycar_r, R.id.dl_virtual_flaycar_f,
            R.id.dl_virtual_flaycar_a,  R.id.dl_virtual_flaycar_d,
            R.id.dl_virtual_flaycar_space, R.id.dl_virtual_flaycar_ctrl, R.id.dl_virtual_flaycar_shift};
    private int[] mouseKeyIds = new int[]{R.id.dl_virtual_flaycar_mouse_left,R.id.dl_virtual_flaycar_mouse_right};
    CustomCheckKeyView wKey;
    /**
     * Created when the layout object is built; removeCallbacksAndMessages(null) on it clears every
     * pending W release.
     */
    private Handler handler = new Handler();
    public FlyCarKeyboardLayout(Context context) {
        super(context);
    }
    /**
     * Separate from the base class's private context field; both are set from the same init
     * argument.
     */
    Context context;

    @Override
    public void init(Context context, ViewGroup container) {
        setContentViewId(R.layout.dl_virtual_keyboard_flycar);
        super.init(context, container);
        this.context = context;
        //遍历 设置 普通的按键对象View的监听
        for (int id : keyIds) {
            CustomCommonKeyView flycar_view = contentView.findViewById(id);
            flycar_view.setOnKeyViewListener(this);
        }

        for (int id : mouseKeyIds) {
            CustomMousekeyView flycar_view = contentView.findViewById(id);
            flycar_view.setOnKeyViewListener(this);
        }

        //移动摇杆
        CustomRockerView customRockerView_mouse = contentView.findViewById(R.id.dl_virtual_flycar_rockerView_mouse);
        customRockerView_mouse.setOnCoordinateListener(this);


        //W键设置 单独的 切换一体监听
        wKey = contentView.findViewById(R.id.dl_virtual_flaycar_w);
        wKey.setOnCheckedChangeListener(new KeyButton.OnCheckedChangeListener() {
            @Override
            public void checkedChanged(View v, boolean checked) {
                // Like every toggle key, W is sent with the press flag false and its new state.
                // keyCallback must be set before W is toggled, since it is not null-checked here.
                keyCallback.onKey(false,KeyCodeConstant.KEY_W,checked);
                if(checked){
                    // Clearing pending messages first restarts the countdown: switching W on at 0
                    // s and again at 5 s releases it at 13 s, not 8 s.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The timed release clears W's checked look and sends W off to the
                            // callback.
                            wKey.setChecked(false);
                            keyCallback.onKey(false,KeyCodeConstant.KEY_W,false);
                        }
                    }, 8000);
                }

            }
        });
        //设置 S键 单独的 触摸监听
        contentView.findViewById(R.id.dl_virtual_flaycar_s).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Returning true below on ACTION_DOWN keeps this listener receiving the rest of
                // the gesture, including the up or cancel.
                if (action== MotionEvent.ACTION_DOWN){
                    Log.d("BY000","down");
                    if (keyCallback!=null){
                        // Pressing S while W is held switches W off first, so W off reaches the
                        // callback before S down.
                        if (wKey.isChecked()){
                        //短期改变w键的样式，边框闪烁
                            ValueAnimator animator = ValueAnimator.ofInt(0,1,0);
                            // The animator runs 0 to 1 to 0 over 200 ms and repeats 4 times, five
                            // runs in about one second, swapping W's background between pressed
                            // and normal to make it blink.
                            animator.setDuration(200L);
                            animator.setRepeatCount(4);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int animatedValue = (int) animation.getAnimatedValue();
                                    if (animatedValue==1){
                                        wKey.setBackgroundResource(R.drawable.dl_selector_virtual_key_pressed);
                                    }else{
                                        wKey.setBackgroundResource(R.drawable.dl_selector_virtual_key_nor);
                                    }
                                }
                            });
                            animator.start();

                            wKey.setChecked(false);
                            keyCallback.onKey(false,KeyCodeConstant.KEY_W,false);
                        }
                        keyCallback.onKey(true,KeyCodeConstant.KEY_S,false);
                    }

                }else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
                    Log.d("BY000","up");
                    if (keyCallback!=null){

                        // ACTION_CANCEL is handled like a lift, so S is not left held when the
                        // gesture is taken away.
                        keyCallback.onKey(false,KeyCodeConstant.KEY_S,false);
                    }
                }
                return true;
            }
        });
    }


}

/*
 * Supplies the shared setup and event routing for the virtual keyboard layouts. init shows the
 * container, inflates the subclass's layout into it once and wires the title bar's Esc, Tab,
 * switch and exit controls; subclasses then attach their own keys with this object as listener.
 * Key, check, mouse and scroll events are turned into VirtualKeyboardCallback calls, switch and
 * exit taps go to the KeyboardSwitcher listener, and background touches go to the activity.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.KeyboardLayoutListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCallback;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCheckKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomCommonKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.RockerKeyMapper;

/**
 * 所有自定义键盘布局的 基类
 * <p>主要是自定义键盘布局 的 事件监听设置</p>
 */

public class BaseKeyboardLayout extends RockerKeyMapper implements View.OnClickListener, View.OnTouchListener, KeyboardLayoutListener, KeyboardEventListener {

    public ViewGroup container;
    public KeyboardSwitcher.OnSwitchListener switchListener;
    public View contentView;
    /**
     * Set through setContentViewId before init, since init inflates this id.
     */
    private int layoutId;
    private CustomCheckKeyView titleTabKey;
    /**
     * Kept alongside the copy handed to the superclass; each forwarding method skips its call
     * while this is null.
     */
    public VirtualKeyboardCallback keyCallback;
    private Context context;

    private RelativeLayout titleLayout;

    public BaseKeyboardLayout(Context context) {
        super(context);
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context, ViewGroup container) {

        // Made visible on every init, undoing the GONE set by the exit button.
        container.setVisibility(View.VISIBLE);

        this.context = context;
        this.container = container;

        // Inflation happens only while contentView is null, so a second init reuses the first view
        // and just rebinds the title listeners; passing true attaches the layout to the container.
        if (contentView==null)
            contentView = LayoutInflater.from(context).inflate(layoutId,container,true);

        bindTitleViews();
    }

    private void bindTitleViews() {

        titleLayout = contentView.findViewById(R.id.dl_virtual_keyboard_title);

        CustomCommonKeyView key_esc = contentView.findViewById(R.id.dl_virtual_title_esc);
        key_esc.setOnKeyViewListener(this);
        titleTabKey = contentView.findViewById(R.id.dl_virtual_title_tab);
        titleTabKey.setOnKeyViewListener(this);

        contentView.findViewById(R.id.dl_virtual_title_siwtch).setOnClickListener(this);
        contentView.findViewById(R.id.dl_virtual_title_exit).setOnClickListener(this);

        //下方的bg底图触摸监听
        View bgView = contentView.findViewById(R.id.dl_virtual_keyboard_bg);

        bgView.setOnTouchListener(this);
    }


    /**
     * Needs init first, since titleTabKey stays null until bindTitleViews runs.
     */
    public void setTitleTabVisibility(int visibility){
        titleTabKey.setVisibility(visibility);
    }

    /**
     * 设置原始layout的id
     */
    public void setContentViewId(int id){
        this.layoutId = id;
    }

    @Override
    public void setVirtualKeyboardCall(VirtualKeyboardCallback call) {
        super.setVirtualKeyboardCall(call);
        this.keyCallback = call;
        //super里面是给父类的callback对象赋值，这里是给自己的callback赋值
    }

    @Override
    public void removeView(){
        // Removing from the last index down means no removal shifts an index still to be visited.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            container.removeView(container.getChildAt(i));
        }
    }
    /**
     * 设置按键布局切换的监听
     */
    @Override
    public void setSwitchListener(KeyboardSwitcher.OnSwitchListener l){
        this.switchListener = l;
    }


    @Override
    public void onKeyDown(int code) {
        if (keyCallback!=null){
            // Presses and releases always send active false; only check changes carry a real
            // state.
            keyCallback.onKey(true,code,false);
        }
    }

    @Override
    public void onKeyUp(int code) {
        if (keyCallback!=null){
            keyCallback.onKey(false,code,false);
        }
    }

    /**
     * 普通键盘中的 切换点选事件
     */
    @Override
    public void checkChanged(int code, boolean active) {
        if (keyCallback!=null){
            // Check keys report with the press flag false and their new state: switching one on
            // sends onKey(false, code, true), switching it off onKey(false, code, false).
            keyCallback.onKey(false,code,active);
        }
    }

    /**
     * 鼠标键盘中的 切换点选事件
     */
    @Override
    public void checkChanged(byte code, boolean active) {
        // The byte overload serves mouse codes; Java picks it when the caller passes a byte, so
        // checked mouse keys reach onMouse instead of onKey.
        if (keyCallback!=null){
            keyCallback.onMouse(false,code,active);
        }
    }

    @Override
    public void onMouseDown(byte code) {
        if (keyCallback!=null){
            keyCallback.onMouse(true,code,false);
        }
    }

    @Override
    public void onMouseUp(byte code) {
        if (keyCallback!=null){
            keyCallback.onMouse(false,code,false);
        }
    }

    @Override
    public void onMouseScroll(byte move) {
        if (keyCallback!=null){
            keyCallback.onMouseScroll(move);
        }
    }

    /**
     * 各种键盘中的
     * <p>切换 和 退出
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.dl_virtual_title_siwtch){
            if (switchListener!=null){
                switchListener.switchKeyboard();
            }
        }else if(id == R.id.dl_virtual_title_exit){
            // Hidden before the listener runs, so the keyboard disappears even when no switch
            // listener is set.
            container.setVisibility(View.GONE);

            if(switchListener!=null){
                switchListener.exitKeyboard();
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are replayed into the activity's onTouchEvent only for a GameStreamActivity
        // context; returning true in every case means the background consumes them either way.
        if(context instanceof GameStreamActivity){
            ((GameStreamActivity) context).onTouchEvent(event);
        }
        return true;
    }
}

/*
 * Builds one of four keyboard layouts by index inside the container it owns, and gives each layout
 * a listener that moves to the next layout or hides the container. Showing a layout first removes
 * the current one, then hands the new one the input callback and the switch listener, and calls
 * init last. index and current always describe the layout on screen.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardCallback;

/**
 * 创建并切换键盘布局：动作 → DNF → FPS → 飞车
 */
public class KeyboardSwitcher {

    public interface OnSwitchListener {
        void switchKeyboard();

        void exitKeyboard();
    }

    private final Context context;
    private final ViewGroup container;
    private final VirtualKeyboardCallback callback;
    /**
     * Updated by show before the new layout is built.
     */
    public int index;
    public BaseKeyboardLayout current;

    private final OnSwitchListener switchListener = new OnSwitchListener() {
        @Override
        public void switchKeyboard() {
            // Wraps around: from 3 the next index is (3 + 1) % 4 = 0.
            show((index + 1) % 4);
        }

        @Override
        public void exitKeyboard() {
            // Only hides the container; the current layout stays attached until the next show
            // removes it.
            container.setVisibility(View.GONE);
        }
    };

    public KeyboardSwitcher(Context context, ViewGroup container, VirtualKeyboardCallback callback) {
        this.context = context;
        this.container = container;
        this.callback = callback;
    }

    /**
     * 每次都新建布局实例：removeView 之后旧实例不能再 init
     */
    public void show(int index) {
        if (current != null) {
            current.removeView();
        }
        this.index = index;
        if (index == 0) {
            current = new ActionKeyboardLayout(context);
        } else if (index == 1) {
            current = new DnfKeyboardLayout(context);
        } else if (index == 2) {
            current = new FpsKeyboardLayout(context);
        } else {
            current = new FlyCarKeyboardLayout(context);
        }
        current.setVirtualKeyboardCall(callback);
        current.setSwitchListener(switchListener);
        // init runs last, after both listeners are set.
        current.init(context, container);
    }
}

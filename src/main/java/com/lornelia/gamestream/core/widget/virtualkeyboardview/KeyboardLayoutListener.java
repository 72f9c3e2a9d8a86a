/*
 * Methods a keyboard layout offers: setters for the input callback and the switch listener, init
 * to place the layout in a container, and removeView to take it out again.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout.KeyboardSwitcher;

/**
 * 键盘布局的生命周期
 */
public interface KeyboardLayoutListener {
    void init(Context context, ViewGroup container);

    void removeView();

    void setSwitchListener(KeyboardSwitcher.OnSwitchListener l);

    void setVirtualKeyboardCall(VirtualKeyboardCallback call);
}

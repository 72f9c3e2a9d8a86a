/*
 * Touch events raised by key views: key codes as ints, mouse buttons and wheel steps as bytes,
 * with two checkChanged overloads for the two kinds.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout;

/**
 * 按键 View 上报的触摸事件
 */
public interface KeyboardEventListener {
    void onKeyDown(int code);

    void onKeyUp(int code);

    void checkChanged(int code, boolean active);

    void checkChanged(byte code, boolean active);

    void onMouseDown(byte code);

    void onMouseUp(byte code);

    void onMouseScroll(byte move);
}

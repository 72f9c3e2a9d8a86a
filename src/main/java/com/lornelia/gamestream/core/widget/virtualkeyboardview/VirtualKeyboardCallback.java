/*
 * Receives the virtual keyboard's key, mouse-button, wheel, pointer and direction input; down
 * flags mark press versus release.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview;

/**
 * 虚拟键盘产生的输入事件，由串流界面接收
 */
public interface VirtualKeyboardCallback {
    void onKey(boolean down, int keyCode, boolean checked);

    void onMouse(boolean down, byte button, boolean checked);

    void onMouseScroll(byte move);

    void onMouseMove(boolean active, float x, float y);

    void onDiection(boolean down, int keyCode);
}

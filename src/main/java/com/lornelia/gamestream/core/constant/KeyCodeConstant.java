/*
 * Compile-time int constants, so they can be used as switch labels.
 */
package com.lornelia.gamestream.core.constant;

/**
 * 发往串流端的按键码（Windows 虚拟键码），与 R.integer.dl_keycode_* 一致
 */
public class KeyCodeConstant {
    public static final int KEY_W = 87;
    public static final int KEY_S = 83;
}

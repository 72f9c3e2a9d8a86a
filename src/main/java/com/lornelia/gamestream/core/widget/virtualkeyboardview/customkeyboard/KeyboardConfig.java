/*
 * One config row, with toString giving the list's row text: user configs add the base layout name
 * after a dot, e.g. "Mine · FPS".
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

/**
 * 一份键盘配置：名称和所基于的内置布局（KeyboardSwitcher 的序号）
 */
public class KeyboardConfig {
    public final String name;
    /**
     * Not final, unlike name.
     */
    public int layout;
    /** 用户配置所基于的内置布局名称，内置配置为 null */
    public String base;

    public KeyboardConfig(String name, int layout, String base) {
        this.name = name;
        this.layout = layout;
        this.base = base;
    }

    @Override
    public String toString() {
        return base == null ? name : name + " · " + base;
    }
}

/*
 * A wheel key that reports one scroll step per press and ignores the release.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 鼠标滚轮：每按一次滚动一格，dl_keyCode 为 1（上）或 -1（下）
 */
public class CustomMouseScrollView extends KeyButton {

    public CustomMouseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void key(boolean down) {
        if (down && listener != null) {
            // The byte cast keeps 1 and -1 unchanged; the mouse flag plays no part here.
            listener.onMouseScroll((byte) code);
        }
    }
}

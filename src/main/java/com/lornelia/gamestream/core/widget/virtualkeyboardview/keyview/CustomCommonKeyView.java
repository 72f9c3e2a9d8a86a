package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 普通按键：按下、抬起
 */
public class CustomCommonKeyView extends KeyButton {

    public CustomCommonKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void key(boolean down) {
        if (listener == null) {
            return;
        }
        if (down) {
            listener.onKeyDown(code);
        } else {
            listener.onKeyUp(code);
        }
    }
}

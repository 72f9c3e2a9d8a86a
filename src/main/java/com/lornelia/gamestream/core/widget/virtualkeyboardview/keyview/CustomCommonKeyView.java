/*
 * Keeps KeyButton's behaviour unchanged: down and up are reported as key or mouse events.
 */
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
}

/*
 * A KeyButton that always reports mouse-button events, because mouse is set after the XML
 * attribute has been read.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 鼠标左右键
 */
public class CustomMousekeyView extends KeyButton {

    public CustomMousekeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mouse = true;
    }
}

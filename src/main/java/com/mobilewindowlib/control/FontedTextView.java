/*
 * A TextView with just the two standard constructors, so it can be built in code or inflated from
 * XML.
 */
package com.mobilewindowlib.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontedTextView extends TextView {

    public FontedTextView(Context context) {
        super(context);
    }

    public FontedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * An EditText with only the two-argument constructor, so it is created by layout inflation from
 * XML.
 */
package com.eldaNia.mobilecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** 评论输入框 */
public class MyTextViewEx extends EditText {

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

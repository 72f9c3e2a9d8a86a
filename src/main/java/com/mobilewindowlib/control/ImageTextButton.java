/*
 * A TextView used as a button: the image resource is its background and the text sits centred in
 * white over it.
 */
package com.mobilewindowlib.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** 图文按钮: a word on the button's image. */
public class ImageTextButton extends TextView {

    public ImageTextButton(Context context, int imageRes, String text) {
        super(context);
        setBackgroundResource(imageRes);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setText(text);
    }
}

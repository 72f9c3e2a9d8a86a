/*
 * A horizontal row made of a title label and a single-line EditText; setInputLayout places it with
 * AbsoluteLayout parameters. The getters and setters reach through to the inner input.
 */
package com.mobilewindowlib.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 带标题的输入框: a title, then a one-line input. */
@SuppressWarnings("deprecation")
public class TitledInput extends LinearLayout {
    private final EditText input;

    public TitledInput(Context context, String title, String text, String hint) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText(title);
        // Zero widths with weights 2 and 3 split the row 40% to the title and 60% to the input.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        input = new EditText(context);
        input.setSingleLine();
        input.setText(text);
        input.setHint(hint);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
    }

    public void setInputLayout(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
    }

    /** A read-only input still shows its text plainly. */
    public void setEditable(boolean editable) {
        // Without focus the field can't be typed into.
        input.setFocusable(editable);
        input.setFocusableInTouchMode(editable);
    }

    public void setInputType(int type) {
        // Replaces the input's type on the inner EditText only.
        input.setInputType(type);
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
    }
}

/*
 * Base key view: reads its key code and mouse flag from layout attributes, and turns press and
 * release into key or mouse calls on the KeyboardEventListener. onTouchEvent funnels both into
 * key, which subclasses override to change what a press or release sends.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyboardlayout.KeyboardEventListener;

/**
 * 按键 View 的基类：键码来自布局 XML 的 dl_keyCode（鼠标键另有 dl_mouse），外观取自 dl_key 样式，没有文字时显示键码对应的字符
 */
public class KeyButton extends TextView {

    public interface OnCheckedChangeListener {
        void checkedChanged(View v, boolean checked);
    }

    protected int code;
    protected boolean mouse;
    protected KeyboardEventListener listener;

    public KeyButton(Context context, AttributeSet attrs) {
        // A zero default style attribute, so the dl_key style resource supplies the base look.
        super(context, attrs, 0, R.style.dl_key);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyButton);
        // A missing dl_keyCode gives 0.
        code = a.getInt(R.styleable.KeyButton_dl_keyCode, 0);
        mouse = a.getBoolean(R.styleable.KeyButton_dl_mouse, false);
        a.recycle();
        if (getText().length() == 0) {
            // Falls back to the code as a character, e.g. code 65 shows "A".
            setText(String.valueOf((char) code));
        }
    }

    public void setOnKeyViewListener(KeyboardEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Moves are ignored, and a cancel is treated as a release, so a cancelled touch still
        // sends the up event.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            setPressed(down);
            key(down);
        }
        // Always consumes the touch, so the later events of the gesture reach this view.
        return true;
    }

    protected void key(boolean down) {
        if (listener == null) {
            return;
        }
        // Mouse keys send the code cast to a byte; other keys send it as an int.
        if (mouse && down) {
            listener.onMouseDown((byte) code);
        } else if (mouse) {
            listener.onMouseUp((byte) code);
        } else if (down) {
            listener.onKeyDown(code);
        } else {
            listener.onKeyUp(code);
        }
    }
}

/*
 * A toggle key that flips its checked state on release and reports the new state both to its own
 * check listener and to the keyboard listener.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 切换键：每次抬起切换选中状态；setChecked 只改状态，不回调
 */
public class CustomCheckKeyView extends KeyButton {

    private boolean checked;
    private OnCheckedChangeListener checkedListener;

    public CustomCheckKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        checkedListener = l;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Selected mirrors checked, so the view's selected drawable shows the toggle.
        setSelected(checked);
    }

    @Override
    protected void key(boolean down) {
        if (down) {
            // A press does nothing. KeyButton also calls this with false for ACTION_CANCEL, so a
            // cancelled touch flips the state too.
            return;
        }
        setChecked(!checked);
        if (checkedListener != null) {
            checkedListener.checkedChanged(this, checked);
        }
        if (listener != null) {
            // Mouse toggles go through the byte overload, keys through the int one.
            if (mouse) {
                listener.checkChanged((byte) code, checked);
            } else {
                listener.checkChanged(code, checked);
            }
        }
    }
}

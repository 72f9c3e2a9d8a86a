/*
 * Base window, an AbsoluteLayout on the Launcher's windowLayout. updateLayout applies new params
 * and stores currentParams and controlRect from them, so subclasses can read the bounds. close
 * always calls onClose before the view leaves its parent. Launcher forwards back, pause and resize
 * to these windows, and resizes only those marked resizable. Subclasses override onPause,
 * onBackPressed and onClose to take part.
 */
package com.eldaNia.control;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.eldaNia.Setting;

/**
 * 窗口基类: a window on the Launcher's windowLayout. Its children are placed with
 * AbsoluteLayout params.
 */
@SuppressWarnings("deprecation")
public class BaseControl extends AbsoluteLayout {
    public AbsoluteLayout.LayoutParams currentParams;
    public Rect controlRect;
    /** Set by a first back press that only warns. */
    protected boolean backPressed;
    protected final Context windowContext;
    /** Brings the window to the front when it is touched. */
    protected final View.OnTouchListener touchListener = (v, event) -> {
        bringToFront();
        // Returning false lets the touch go on to the window's own handlers after it is raised.
        return false;
    };
    private boolean resizable;
    private boolean backEnabled;

    public BaseControl(Context context) {
        super(context);
        windowContext = context;
    }

    /** A resizable window follows the desktop's size through updateLayout. */
    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public boolean isResizable() {
        return resizable;
    }

    /** With back enabled, the back key closes the window unless it handles the key itself. */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        currentParams = Setting.cloneParams(params);
        controlRect = Setting.toRect(params);
    }

    public void onPause() {
    }

    public void onBackPressed() {
        // With back disabled, this default does nothing and the key is swallowed.
        if (backEnabled) {
            close();
        }
    }

    /** Runs when the window closes. */
    public void onClose() {
    }

    public void close() {
        // onClose runs while the window is still attached. A window with no ViewGroup parent only
        // runs onClose.
        onClose();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}

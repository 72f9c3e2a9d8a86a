package com.eldaNia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldaNia.control.BaseControl;

import org.junit.Before;

import standin.AccountStandIn;

/** The account windows' tests: the account stand-in, a desktop, and clicks as a person makes them. */
public abstract class AccountTestBase extends LauncherTestBase {

    @Before
    public void startAccounts() {
        AccountStandIn.start();
    }

    /** The view under root whose text is text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text on the desktop and returns the front window. */
    protected BaseControl click(String text) {
        find(launcher.getWindow().getDecorView(), text).performClick();
        idle();
        return front();
    }

    protected BaseControl front() {
        int count = launcher.windowLayout.getChildCount();
        return count == 0 ? null : (BaseControl) launcher.windowLayout.getChildAt(count - 1);
    }
}

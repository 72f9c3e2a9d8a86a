/*
 * Starts the AccountStandIn service after the launcher setup and clicks visible desktop text,
 * returning the topmost window.
 */
package com.eldaNia;

import static start.Screens.find;

import com.eldaNia.control.BaseControl;

import org.junit.Before;

import standin.AccountStandIn;

/** The account windows' tests: the account stand-in, a desktop, and clicks as a person makes them. */
public abstract class AccountTestBase extends LauncherTestBase {

    @Before
    public void startAccounts() {
        AccountStandIn.start();
    }

    /** Clicks the view showing text on the desktop and returns the front window. */
    protected BaseControl click(String text) {
        find(launcher.getWindow().getDecorView(), text).performClick();
        // Lets the click's queued work add its window before front() reads it.
        idle();
        return front();
    }

    protected BaseControl front() {
        int count = launcher.windowLayout.getChildCount();
        // The last child of windowLayout is the front window; an empty layer gives null.
        return count == 0 ? null : (BaseControl) launcher.windowLayout.getChildAt(count - 1);
    }
}

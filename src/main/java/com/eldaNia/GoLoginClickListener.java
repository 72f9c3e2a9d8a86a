/*
 * Leaves registration for the login window: opens a UserLoginView through the Launcher when an
 * instance exists, then closes the register view.
 */
package com.eldaNia;

import android.content.Context;
import android.view.View;

import com.eldaNia.launcher.Launcher;

class GoLoginClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		try {

			if (Launcher.getInstance(context) != null) {
				Launcher.getInstance(context).openWindow(
						new UserLoginView(context, Launcher.getInstance(context).getWindowParams()),
						"UserLogin", context.getString(R.string.WndUserLogin),
						"");
			}
		} catch (Exception ex) {
		}

		// The exception above is swallowed, so this runs even when opening the login window
		// failed, and the register view closes either way.
		owner.close();
	}

	final RegisterView owner;
	final Context context;

	GoLoginClickListener(RegisterView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

}

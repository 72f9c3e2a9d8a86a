/*
 * Builds the sign-in window: two titled inputs, a sign-in button and two links side by side. The
 * button calls login, which shows the Launcher's progress dialog and passes the trimmed name and
 * password to FriendsService.login. Success refreshes the task bar and closes the window. Failure
 * refreshes the bar and shows any message. onFinish hides the dialog in either case. Each link
 * builds its window with the same params, opens it through the Launcher and then closes this view.
 */
package com.eldaNia;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.eldaNia.control.BaseControl;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.mobilewindowlib.control.TitledInput;

/**
 * 用户登录窗口: user name and password, signed in through FriendsService.login; links to the
 * register and find-password windows.
 */
public class UserLoginView extends BaseControl {
	private final TitledInput userInput;
	private final TitledInput passwordInput;

	public UserLoginView(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		setBackEnabled(true);
		updateLayout(params);
		setBackgroundColor(Color.WHITE);
		// This leaves a margin of 10 on each side: the inputs start at x 10 and are params.width -
		// 20 wide.
		int width = params.width - 20;
		int row = Setting.rowHeight;
		// Rows are laid out in rowHeight units: the name at 0.5 rows, the password at 1.5, the
		// button at 3 and the links at 4.5. With a rowHeight of 80, for example, the y values are
		// 40, 120, 240 and 360.
		userInput = Setting.addTitledInput(context, this, context.getString(R.string.LoginUserName), "", "", 10, row / 2, width, row);
		passwordInput = Setting.addTitledInput(context, this, context.getString(R.string.LoginPassword), "", "", 10, row * 3 / 2, width, row);
		// The password variation needs TYPE_CLASS_TEXT beside it to form a complete input type,
		// and it masks the typed characters.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Setting.addImageButton(context, this, R.drawable.btn_save, context.getString(R.string.WndUserLogin), 10, row * 3)
				.setOnClickListener(v -> login());
		Setting.addTextView(context, this, context.getString(R.string.GoRegister), 10, row * 9 / 2, width / 2, row)
				.setOnClickListener(v -> {
					RegisterView register = new RegisterView(context, params);
					// This lets the back key close the register window.
					register.setBackEnabled(true);
					open(register, R.string.GoRegister);
				});
		Setting.addTextView(context, this, context.getString(R.string.FindPassTitle), 10 + width / 2, row * 9 / 2, width / 2, row)
				.setOnClickListener(v -> open(new FindPasswordView(context, params), R.string.FindPassTitle));
	}

	/** Opens window in place of this one. */
	private void open(View window, int title) {
		window.setBackgroundColor(Color.WHITE);
		// The window's simple class name is the key and the string resource is the title. close()
		// then removes this login view, so only the new window remains.
		Launcher.getInstance(windowContext).openWindow(window, window.getClass().getSimpleName(), windowContext.getString(title), "");
		close();
	}

	private void login() {
		final Launcher launcher = Launcher.getInstance(windowContext);
		launcher.showProgress(windowContext.getString(R.string.LoginProcess));
		FriendsService.login(windowContext, userInput.getText().trim(), passwordInput.getText().trim(), new FriendsService.Listener() {
			@Override
			public void onSuccess(Object user) {
				// false redraws the bar from the stored user without another server read.
				launcher.refreshUserState(false);
				close();
			}

			@Override
			public void onFailure(String message) {
				launcher.refreshUserState(false);
				// A null or empty message shows no tip, and the window stays open for a new
				// attempt.
				if (!TextUtils.isEmpty(message)) {
					Setting.showTip(windowContext, message);
				}
			}

			@Override
			public void onFinish(String message) {
				launcher.hideProgress();
			}
		});
	}
}

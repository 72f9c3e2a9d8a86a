/*
 * Builds a password recovery form from absolutely placed rows: a title, a description, an email
 * input, a read-only box holding a generated verification code, an input where the user retypes
 * that code, and a centered pair of confirm and cancel buttons. Confirm runs submit, which checks
 * the retyped code and the email and then has a ProgressLoader load the recovery URL. handleResult
 * turns the server's reply code into a tip. updateLayout repeats the constructor's placement for
 * new bounds and must run only after the constructor has created every child.
 */
package com.eldaNia;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.eldaNia.control.BaseControl;
import com.mobilewindowlib.control.EventPool;
import com.mobilewindowlib.control.ImageTextButton;
import com.mobilewindowlib.control.ProgressLoader;
import com.mobilewindowlib.control.TitledInput;
import com.mobilewindowlib.mobiletool.Setting.ViewBounds;
import com.mobilewindowlib.mobiletool.UrlEncoder;

import java.util.Locale;

/**
 * 找回密码视图
 */
public class FindPasswordView extends BaseControl {
	private TextView titleText;
    private TextView descriptionText;
    private TitledInput emailInput;
    /**
     * Read-only box showing the generated code; resetInputs replaces its text.
     */
    private TitledInput verifyCodeInput;
    /**
     * Holds the user's copy of the code shown in verifyCodeInput.
     */
    private TitledInput verifyInput;
    private ImageTextButton confirmButton;
    private ImageTextButton cancelButton;
    private ProgressLoader progressDialog;
    
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams){
        setLayoutParams(layoutParams);

        controlRect = Setting.toRect(layoutParams);
        
        titleText.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, Setting.rowHeight));

        ViewBounds titleTextRect = Setting.getViewBounds(titleText);
        descriptionText.setLayoutParams(Setting.createLayoutParams(0,titleTextRect.bottom, layoutParams.width, Setting.descHeight));
       
        ViewBounds descripRect = Setting.getViewBounds(descriptionText);
        // Each row starts at the bottom of the bounds read from the row above, so these steps must
        // stay in top-to-bottom order.
        emailInput.setInputLayout(Setting.createLayoutParams(10, descripRect.bottom, layoutParams.width - 20, Setting.rowHeight));
        
        ViewBounds emailInputRect = Setting.getViewBounds(emailInput);
        verifyCodeInput.setInputLayout(Setting.createLayoutParams(emailInputRect.left, emailInputRect.bottom, emailInputRect.width, emailInputRect.height));
        
        ViewBounds verifyCodeInputRect = Setting.getViewBounds(verifyCodeInput);
        verifyInput.setInputLayout(Setting.createLayoutParams(emailInputRect.left, verifyCodeInputRect.bottom, emailInputRect.width, emailInputRect.height));

        ViewBounds confirmButtonRect = Setting.getViewBounds(confirmButton);
        ViewBounds cancelButtonRect = Setting.getViewBounds(cancelButton);

        // The buttons are centered as a pair with a 10-unit gap and keep their current top: a
        // width of 300 with two 80-wide buttons gives x = (300 - 80 - 80 - 10) / 2 = 65 for
        // confirm and 65 + 80 + 10 = 155 for cancel.
        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(confirmButtonRect.width, confirmButtonRect.height, 
                (layoutParams.width - confirmButtonRect.width - cancelButtonRect.width - 10) / 2, confirmButtonRect.top));
        // Bounds are read again after confirm moves, so cancel is placed from confirm's new right
        // edge.
        ViewBounds confirmButtonRect2 =Setting.getViewBounds(confirmButton);
        cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelButtonRect.width, confirmButtonRect2.height, 
                confirmButtonRect2.right + 10, confirmButtonRect2.top));
    }

    public FindPasswordView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        setLayoutParams(layoutParams);

        titleText = Setting.addTextView(context, this, context.getString(R.string.FindPassTitle),  
        		0, 0, layoutParams.width, Setting.rowHeight);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(Setting.getFontSize(20));
        
        ViewBounds titleTextRect = Setting.getViewBounds(titleText);
        descriptionText = Setting.addTextView(context, this, context.getString(R.string.FindPassDesc), 
        		0, titleTextRect.bottom, layoutParams.width, Setting.descHeight);
        
        descriptionText.setGravity(Gravity.CENTER_VERTICAL);
        descriptionText.setTextSize(Setting.getFontSize(14));
        descriptionText.setTextColor(Color.BLACK);
        
        ViewBounds descripRect = Setting.getViewBounds(descriptionText);
        emailInput = Setting.addTitledInput(context, this, context.getString(R.string.EmailTitle), 
        		"@", context.getString(R.string.EmailHint), 10, descripRect.bottom, layoutParams.width - 20, Setting.rowHeight);
        
        ViewBounds emailInputRect = Setting.getViewBounds(emailInput);
        verifyCodeInput = Setting.addTitledInput(context, this, context.getString(R.string.VerifyDesc), 
        		Setting.createVerifyCode(), "", emailInputRect.left, emailInputRect.bottom, emailInputRect.width, emailInputRect.height);
        // This box only displays the code; the user cannot type into it.
        verifyCodeInput.setEditable(false);
        ViewBounds verifyCodeInputRect = Setting.getViewBounds(verifyCodeInput);
        verifyInput = Setting.addTitledInput(context, this, context.getString(R.string.InputVerifyDesc), 
        		"", context.getString(R.string.InputVerifyHint), emailInputRect.left, verifyCodeInputRect.bottom, 
        		emailInputRect.width, emailInputRect.height);
        
        ViewBounds verifyInputRect = Setting.getViewBounds(verifyInput);
        confirmButton = Setting.addImageButton(context, this, R.drawable.btn_save, context.getString(R.string.Confirm), 10, verifyInputRect.bottom + 20);
        ViewBounds confirmButtonRect = Setting.getViewBounds(confirmButton);
        confirmButton.setOnClickListener(new FindPasswordConfirmListener(this));
        // Cancel is first placed beside confirm so that its size is known; both buttons are then
        // centered below.
        cancelButton = Setting.addImageButton(context, this, R.drawable.btn_close, context.getString(R.string.Cancel), confirmButtonRect.width + 10, confirmButtonRect.top);
        ViewBounds cancelButtonRect = Setting.getViewBounds(cancelButton);
        cancelButton.setOnClickListener(new FindPasswordCancelListener(this, context));
        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(confirmButtonRect.width, confirmButtonRect.height, 
                (layoutParams.width - confirmButtonRect.width - cancelButtonRect.width - 10) / 2, confirmButtonRect.top));
       
        ViewBounds confirmButtonRect2 = Setting.getViewBounds(confirmButton);
        cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelButtonRect.width, confirmButtonRect2.height, 
                confirmButtonRect2.right + 10, confirmButtonRect2.top));
        
        // Replaces the code passed at creation with a fresh one and clears the user's entry.
        resetInputs();
        progressDialog = new ProgressLoader(context, context.getString(R.string.FindPassProcess));
        // The loader gets its own EventPool and a result handler bound to this view.
        progressDialog.setOperateHandler(new FindPasswordResultHandler(this, new EventPool(), context));
    }
    
    /**
     * Maps the server reply: "1" shows the success tip with the trimmed email and closes the form.
     * "2" shows the email failure tip and any other value shows the generic failure tip, and both
     * of these first issue a new code. result must not be null, since equals is called on it.
     */
    void handleResult(String result) {
        if (result.equals("1")) {
            Setting.showTip(windowContext, String.format(windowContext.getString(R.string.FindPassSuccess), 
                    emailInput.getText().trim()));
            close();
        } else if (result.equals("2")){
            resetInputs();
            Setting.showTip(windowContext, windowContext.getString(R.string.FindPassFalureEmail));
        } else {
            resetInputs();
            Setting.showTip(windowContext, windowContext.getString(R.string.FindPassFalureSingal));
        }
    }
    
    final void submit() {
		String email = emailInput.getText().trim();
		// Both codes are trimmed and lower-cased, so an entry of "aB3d " matches a shown "AB3D".
		String input = verifyInput.getText().trim().toLowerCase(Locale.getDefault());
		String code = verifyCodeInput.getText().trim().toLowerCase(Locale.getDefault());
		// An empty shown code is rejected even when the entry is empty too; every failed check
		// issues a new code, so the user must retype it.
		if (!input.equals(code) || code.equals("")) {
			Setting.showTip(windowContext, windowContext.getString(R.string.VerifyIsNeed));
			resetInputs();
			return;
		}
		if (!Setting.isValidEmail(email)) {
			Setting.showTip(windowContext, windowContext.getString(R.string.EmailIsWrong));
			resetInputs();
			return;
		}

		// The email and the system info are URL-encoded; ischinese is the negation of
		// Setting.isEnglish, written as true or false.
		String url = Setting.serverUrl + "Tools/FindPassword.aspx?email="
				+ UrlEncoder.encode(email) + "&ischinese=" + !Setting.isEnglish
				+ "&sysinfo=" + UrlEncoder.encode(Setting.getSystemInfo(windowContext));

		progressDialog.load(url);
	}
    
    /**
     * Runs after every rejected submit and every failed reply, so a new code is shown each time.
     */
    private void resetInputs() {
        verifyCodeInput.setText(Setting.createVerifyCode());
        verifyInput.setText("");
    }
}

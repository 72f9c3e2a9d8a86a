/*
 * Switches the password field between plain text, when the eye box is checked, and masked input.
 * RegisterView sets the masked type itself at start, because setChecked(false) on an unchecked box
 * fires no change.
 */
package com.eldaNia;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			//允许的输入类型为任意文本字符，密码以明文显示。
			owner.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			//允许的输入类型为任意文本字符，同时传统网络格式中的密码字符会被显示为密码字符。
			owner.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);			
		}
	}

	final RegisterView owner;

	PasswordVisibilityListener(RegisterView owner) {
		this.owner = owner;
	}

}

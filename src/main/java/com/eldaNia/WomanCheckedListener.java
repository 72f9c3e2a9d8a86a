/*
 * Mirrors ManCheckedListener: checking woman unchecks man, and unchecking woman checks man, so one
 * sex box stays checked.
 */
package com.eldaNia;

import android.widget.CompoundButton;

class WomanCheckedListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		owner.manCheckBox.setChecked(!isChecked);
	}

	final RegisterView owner;

	WomanCheckedListener(RegisterView owner) {
		this.owner = owner;
	}

}

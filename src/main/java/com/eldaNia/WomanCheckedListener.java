package com.eldaNia;

import android.widget.CompoundButton;

class WomanCheckedListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Keeps the man box the inverse of this one, so exactly one stays checked.
		owner.manCheckBox.setChecked(!arg1);
	}

	final RegisterView owner;

	WomanCheckedListener(RegisterView owner) {
		this.owner = owner;
	}

}

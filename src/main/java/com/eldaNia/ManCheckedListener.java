/*
 * Keeps the sex boxes exclusive: checking man unchecks woman, and unchecking man checks woman; the
 * echo stops because setting a box to its current state fires no listener.
 */
package com.eldaNia;

import android.widget.CompoundButton;

class ManCheckedListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		owner.womanCheckBox.setChecked(!isChecked);
	}

	final RegisterView owner;

	ManCheckedListener(RegisterView owner) {
		this.owner = owner;
	}

}

package com.eldaNia;

import android.view.View;

class AlipayClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Register button handler. Validation and submission both happen in submitRegistration.
		owner.submitRegistration("alipay");
	}

	final RegisterView owner;

	AlipayClickListener(RegisterView owner) {
		this.owner = owner;
	}

}

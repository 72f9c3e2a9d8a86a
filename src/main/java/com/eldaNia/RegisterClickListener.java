/*
 * Routes a click to the owning RegisterView, and every click calls submitRegistration again with
 * the same fixed argument.
 */
package com.eldaNia;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Register button handler. Validation and submission both happen in submitRegistration.
		owner.submitRegistration("alipay");
	}

	final RegisterView owner;

	RegisterClickListener(RegisterView owner) {
		this.owner = owner;
	}

}

/*
 * An event handler bound to the given pool: the qualified pool.super() call gives this inner
 * OperateHandler subclass its enclosing EventPool.
 */
package com.eldaNia;

import android.content.Context;

import com.mobilewindowlib.control.EventPool;

/**
 * Hands the find-password reply that ProgressLoader fires on to the view.
 */
class FindPasswordResultHandler extends EventPool.OperateHandler {
	final FindPasswordView owner;

	FindPasswordResultHandler(FindPasswordView owner, EventPool pool, Context context) {
		pool.super();
		this.owner = owner;
	}

	@Override
	public void onOperate(EventPool.OperateEvent event) {
		owner.handleResult(event.getValue().toString());
	}
}

/*
 * Passes each operate event's value, converted to a string, to the CommandHost's handleCommand.
 */
package com.eldaNia;

import com.mobilewindowlib.control.EventPool;

/**
 * 命令输入事件处理器
 */
class CommandEventHandler extends EventPool.OperateHandler {
    final CommandHost target;
    
    CommandEventHandler(CommandHost target, EventPool pool) {
        // OperateHandler is an inner class of EventPool, so the pool instance must be bound here.
        pool.super();
        this.target = target;
    }
    
    @Override
    public void onOperate(EventPool.OperateEvent event) {
		String command = event.getValue().toString();
		target.handleCommand(command);
	}
}

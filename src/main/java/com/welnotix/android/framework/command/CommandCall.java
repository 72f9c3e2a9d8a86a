/*
 * Packages a Command with the argument array for one call. The constructor checks the arguments
 * against the command's declared parameter types when the debug flag allows it, then keeps a copy
 * of the array for later reads.
 */
package com.welnotix.android.framework.command;

import com.welnotix.android.framework.modules.Command;
import com.welnotix.android.sdk.lib.util.debug.DebugFlags;

/**
 * 调用动作
 */
public final class CommandCall {

    /**
     * 本次调用的Command
     */
    private Command target;

    /**
     * 本次调用的参数
     */
    private Object[] params;

    /**
     * 构造函数
     */
    public CommandCall(Command command, Object... params) {
        checkParams(command, params);
        // The clone is taken after the check, so later writes to the caller's array do not change
        // this call's arguments.
        this.params = params.clone();
        this.target = command;
    }

    private static void checkParams(Command command, Object... params) {
        // 参数检测
        if (DebugFlags.isParamCheckEnabled()) {
            Class<?>[] typeClasses = command.getParamTypes();
            if (params.length != typeClasses.length) {
                throw new IllegalArgumentException("Command Param Count is " + params.length + " while expect to be " + command.getParamTypes().length + "!");
            }
            for (int i = 0; i < params.length; i++) {
                Class<?> type = typeClasses[i];
                // A null argument passes any type, so arguments ("a", null) against types {String,
                // Integer} are accepted.
                Class<?> paramType = params[i] == null ? null : params[i].getClass();
                if (paramType != null) {
                    if (!type.isAssignableFrom(paramType)) {
                        throw new IllegalArgumentException("Command Param Type not match! it is " + paramType.getName() + " while except to be " + type.getName());
                    }
                }
            }
        }
    }

    /**
     * 获取调用的Command
     */
    public final Command getTarget() {
        return this.target;
    }

    /**
     * 获取调用的参数
     */
    public final Object[] getParams() {
        // Returns the held array itself, so changes a caller makes here are seen by later readers.
        return params;
    }
}

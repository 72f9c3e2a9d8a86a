/*
 * Fills a module's command map. For each command it looks up a public method of the module's
 * class, with the given name and parameters exactly matching the command's types. A failed lookup
 * propagates to BaseModule.register.
 */
package com.welnotix.android.framework.utils;

import com.welnotix.android.framework.modules.Command;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 按方法名与命令的参数类型查找处理方法
 */
public final class CommandMapBuilder {

    private final Object module;
    private final Map<Command, Method> map;

    private CommandMapBuilder(Object module, Map<Command, Method> map) {
        this.module = module;
        this.map = map;
    }

    public static CommandMapBuilder create(Object module, Map<Command, Method> map) {
        return new CommandMapBuilder(module, map);
    }

    public CommandMapBuilder add(Command command, String methodName) throws NoSuchMethodException {
        // For example, add(Command.LOGIN, "login") needs a public login(String, String); adding
        // the same command again replaces its entry.
        map.put(command, module.getClass().getMethod(methodName, command.getParamTypes()));
        return this;
    }
}

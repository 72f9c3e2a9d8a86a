/*
 * Base for modules that handle commands. register has the subclass fill an EnumMap from each
 * Command to its handler Method. It then hands the module and the map to CommandCenter, which
 * invokes those methods on this instance.
 */
package com.welnotix.android.framework.base;

import com.welnotix.android.framework.control.command.CommandCenter;
import com.welnotix.android.framework.modules.Command;
import com.welnotix.android.framework.modules.ModuleID;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;

/**
 * 模块基类：把命令与处理方法的映射交给CommandCenter
 */
public abstract class BaseModule {

    protected abstract ModuleID getModuleType();

    protected abstract void registerHandlers(Map<Command, Method> map) throws NoSuchMethodException;

    public final void register(CommandCenter center) {
        Map<Command, Method> map = new EnumMap<>(Command.class);
        try {
            registerHandlers(map);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(getModuleType().name(), e);
        }
        center.registerHandlers(this, map);
    }

    /**
     * 3000 ms by default; a subclass overrides it to use another value.
     */
    public long timeOutInMills() {
        return 3000L;
    }
}

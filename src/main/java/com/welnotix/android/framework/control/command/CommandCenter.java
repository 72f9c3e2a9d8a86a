/*
 * Routes each command by its Command value. Modules register one handler Method per command.
 * sendCommand looks the handler up under the object's lock, invokes it on the calling thread with
 * the call's parameters, and then gives the call and its source module to every listener. Commands
 * with no handler, such as the success and failure events, reach only the listeners. postCommand
 * does the same later on the main thread.
 */
package com.welnotix.android.framework.control.command;

import android.os.Handler;
import android.os.Looper;

import com.welnotix.android.framework.base.BaseModule;
import com.welnotix.android.framework.command.CommandCall;
import com.welnotix.android.framework.modules.Command;
import com.welnotix.android.framework.modules.ModuleID;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 命令中心：把命令交给注册的模块处理方法，并通知监听者（事件）
 */
public final class CommandCenter {

    /**
     * 命令的监听者，source为发出命令的模块（可能为null）
     */
    public interface Listener {
        void onCommand(CommandCall call, ModuleID source);
    }

    private static final CommandCenter instance = new CommandCenter();

    /**
     * Changed only in registerHandlers; registering a command again replaces the earlier method
     * and its module.
     */
    private final Map<Command, Method> handlers = new EnumMap<>(Command.class);
    private final Map<Command, BaseModule> modules = new EnumMap<>(Command.class);
    /**
     * Copy-on-write, so listeners may be added or removed during dispatch; the loop in sendCommand
     * sees the list as it was when the loop began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static CommandCenter getInstance() {
        return instance;
    }

    public synchronized void registerHandlers(BaseModule module, Map<Command, Method> map) {
        handlers.putAll(map);
        for (Command command : map.keySet()) {
            modules.put(command, module);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void sendCommand(CommandCall call) {
        sendCommand(call, null);
    }

    public void sendCommand(CommandCall call, ModuleID source) {
        Method method;
        BaseModule module;
        // Only the lookups hold the lock; the handler runs outside it, so a slow handler does not
        // hold up registration or lookups on other threads.
        synchronized (this) {
            method = handlers.get(call.getTarget());
            module = modules.get(call.getTarget());
        }
        if (method != null) {
            try {
                method.invoke(module, call.getParams());
            } catch (InvocationTargetException e) {
                // The handler's own exception becomes the cause, tagged with the command name;
                // listeners are not notified in that case.
                throw new IllegalStateException(call.getTarget().name(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Listener listener : listeners) {
            listener.onCommand(call, source);
        }
    }

    /**
     * 在主线程上发送
     */
    public void postCommand(final CommandCall call, final ModuleID source) {
        // Creates a new main-looper Handler on each call. The command runs after the main thread's
        // current work, and any handler exception is thrown there rather than to the caller.
        new Handler(Looper.getMainLooper()).post(() -> sendCommand(call, source));
    }
}

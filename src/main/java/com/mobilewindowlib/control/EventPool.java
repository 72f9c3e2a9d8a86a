/*
 * Holds the event and handler types the controls use; an OperateEvent wraps one value, e.g. a
 * downloaded file's path or a loaded body.
 */
package com.mobilewindowlib.control;

/**
 * 事件池: handlers are inner classes, created against a pool as pool.super(). A control fires an
 * OperateEvent to the handler it was given.
 */
public class EventPool {

    public static class OperateEvent {
        private final Object value;

        public OperateEvent(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }

    /**
     * Not static, so an anonymous handler needs a pool instance, written as pool.new
     * OperateHandler() {...}.
     */
    public abstract class OperateHandler {
        public abstract void onOperate(OperateEvent event);
    }

    /** The same as OperateHandler, for listeners. */
    public abstract class OperateListener extends OperateHandler {
    }
}

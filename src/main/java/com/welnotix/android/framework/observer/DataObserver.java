/*
 * Called with the changed key and its new value; when Cache removes an entry, it publishes null.
 */
package com.welnotix.android.framework.observer;

/**
 * 数据变化的观察者
 */
public interface DataObserver {

    void onDataChanged(DataKey key, Object data);
}

/*
 * Maps data keys to sets of observer registrations in one shared instance. Register adds an
 * observer under a key, and publish calls onDataChanged on each observer registered for that key.
 * The unregister methods sweep every key and drop entries by observer or by ActivityGroup. Groups
 * tie registrations to a screen, so they can be removed together when that screen goes away.
 */
package com.welnotix.android.framework.observer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 管理当前的注册的观察者与对应的数据映射
 */
public final class ObserverHub {

    private static ObserverHub instance = new ObserverHub();

    private Map<DataKey, Set<Registration>> observers;
    private Map<String, Integer> counts;
    private Map<String, Set<DataObserver>> observersByClass;

    private ObserverHub() {
        this.observers = new HashMap<DataKey, Set<Registration>>();
        this.counts = new HashMap<String, Integer>();
        this.observersByClass = new HashMap<String, Set<DataObserver>>();
    }

    public static ObserverHub getInstance() {
        return instance;
    }

    public final void publish(DataKey dataKey) {
        this.publish(dataKey, null);
    }

    public final void register(DataKey dataKey, DataObserver dataObserver) {
        this.register(dataKey, dataObserver, null);
    }

    public final void register(DataKey dataKey, DataObserver dataObserver, ActivityGroup activityGroup) {
        // 1. 得到注册信息，创建或更新
        Set<Registration> registrations = this.observers.get(dataKey);
        if (registrations == null) {
            registrations = new HashSet<Registration>();
            this.observers.put(dataKey, registrations);

        }

        // Registration keeps identity equality, so the set cannot find duplicates by itself; this
        // loop compares observer references instead. Registering the same observer again with a
        // different group keeps the first group.
        boolean isExists = false;
        for (Registration reg : registrations) {
            if (reg.observer == dataObserver) {
                isExists = true;
                break;
            }
        }

        if (!isExists) {
            registrations.add(new Registration(dataObserver, activityGroup));
        }
    }

    public final void publish(DataKey dataKey, Object data) {
        // 1. 得到数据的对应注册的回调列表
        Set<Registration> registrations = this.observers.get(dataKey);
        if (registrations == null) {
            return;
        }

        // 2. 通知注册的接口，数据发生变化
        for (Registration reg : registrations) {
            reg.observer.onDataChanged(dataKey, data);
        }
    }

    public final void unregisterGroup(ActivityGroup activityGroup) {
        for (Set<Registration> registrations : this.observers.values()) {
            Iterator<Registration> iterator = registrations.iterator();
            while (iterator.hasNext()) {
                // With a null group this removes every registration made through the two-argument
                // register.
                if (activityGroup == iterator.next().group) {
                    iterator.remove();
                }
            }
        }

        // 最后把activity清理掉
        if (activityGroup != null) {
            ActivityGroup.remove(activityGroup);
        }
    }

    public final void unregister(DataObserver dataObserver) {
        for (Set<Registration> registrations : this.observers.values()) {
            Iterator<Registration> iterator = registrations.iterator();
            while (iterator.hasNext()) {
                if (dataObserver == iterator.next().observer) {
                    iterator.remove();
                }
            }
        }

        // Empty sets stay in the observers map after removal. The observer is also dropped from
        // the per-class set keyed by its class name.
        String clsName = dataObserver.getClass().getName();
        Set<DataObserver> dataObservers = this.observersByClass.get(clsName);
        if (dataObservers != null) {
            dataObservers.remove(dataObserver);
        }

    }

    /**
     * 观察者的注册信息
     */
    private final class Registration {

        private DataObserver observer;

        private ActivityGroup group;

        private Registration(DataObserver observer, ActivityGroup group) {
            this.observer = observer;
            this.group = group;
        }
    }
}

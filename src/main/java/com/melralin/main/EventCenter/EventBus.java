/*
 * Keeps one bus per name in a shared static map. Each bus holds its listeners in a list and passes
 * every dispatched event to them in the order they were added.
 */
package com.melralin.main.EventCenter;

import java.util.ArrayList;
import java.util.HashMap;

public class EventBus {
    private ArrayList<EventListener> listeners;
    static HashMap<String, EventBus> instances = new HashMap<>();

    private EventBus() {
        listeners = new ArrayList<>();
    }

    /**
     * 获得总线
     *
     * @param name 总线的名字
     *
     * @return EventBus对象
     */
    public static EventBus getInstance(String name) {
        // Creates the bus on the first request for a name, so later calls with the same name
        // return that same object. A null name also works, since HashMap accepts a null key.
        if (instances.get(name) == null) {
            instances.put(name, new EventBus());
        }
        return instances.get(name);
    }

    /**
     * 添加监听器
     *
     * @param listener 监听器
     */
    public void addListener(EventListener listener) {
        // contains compares with equals, so adding an equal listener a second time is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听器
     *
     * @param listener 监听器
     */
    public void removeListener(EventListener listener) {
        if (listeners.indexOf(listener) >= 0) {
            listeners.remove(listener);
        }
    }

    /**
     * 分发事件，即调用所有监听器的onEvent()方法
     *
     * @param event 事件对象
     */
    public void dispatch(Object event) {
        // Calls run synchronously on the caller's thread. A listener that throws stops the later
        // ones. Adding or removing listeners on this bus during dispatch makes the list iterator
        // throw.
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}

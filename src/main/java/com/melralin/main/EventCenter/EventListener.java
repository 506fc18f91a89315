/*
 * Callback that EventBus.dispatch calls once per event for each registered listener.
 */
package com.melralin.main.EventCenter;

public interface EventListener {
    /**
     * 事件回调
     *
     * @param event 事件对象
     */
    public void onEvent(Object event);
}

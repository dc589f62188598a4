/*
 * Callback contract that EventBus uses, passing the firing object and the topic string.
 */
package com.torlarel.sandbox.myapplication.http.callback;

public interface EventListener {
    public void onEvent(Object from, String topic);
}

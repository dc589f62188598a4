/*
 * Topic dispatcher that keeps a list of listeners for each event name. register adds a listener to
 * that name's list, creating the list on first use. dispatch logs who fired the event, then calls
 * each listener for that name except the firer. Both methods lock the same map, so registration
 * and dispatch never interleave.
 */
package com.torlarel.sandbox.myapplication.http.event;

import com.torlarel.sandbox.myapplication.logging.core.LogSink;
import com.torlarel.sandbox.myapplication.logging.core.LoggerFactory;
import com.torlarel.sandbox.myapplication.http.callback.EventListener;
import com.torlarel.sandbox.myapplication.http.client.request.RequestDispatcher;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {// 消息分发总线
    protected LogSink logger = LoggerFactory.getLogger(EventBus.class);
    protected Map<String, List<EventListener>> listeners = new HashMap<>();
    /**
     * Takes only RequestDispatcher instances. Registering one twice under the same event adds it
     * twice, so it is then called twice per dispatch.
     */
    public void register(RequestDispatcher listener, String event) {
        synchronized (listeners) {
            List<EventListener> setListeners = listeners.get(event);
            if (setListeners == null) {
                setListeners = new LinkedList<>();
                listeners.put(event, setListeners);
            }
            setListeners.add(listener);
        }
    }
    /**
     * firer must not be null, since its toString builds the log line. An event with no
     * registrations only logs and returns.
     */
    public void dispatch(Object firer, String event) {
        StringBuilder sb = new StringBuilder();
        sb.append(firer.toString()).append(" fires event: ").append(event);
        logger.debug(sb.toString());
        synchronized (listeners) {
            List<EventListener> setListeners = listeners.get(event);
            if (setListeners == null) {
                return;
            }
            for (EventListener l : setListeners) {
                // The identity check keeps an object registered for its own event from being
                // called back by its own dispatch.
                if (l != firer) {
                    l.onEvent(firer, event);

                }
            }
        }
    }
}

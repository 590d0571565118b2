// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Delivers each emitted event, on the emitting thread, to the listeners registered for its type. */
public class EventEmitter {
    private final Map<String, Map<Integer, EventListener>> listeners = new LinkedHashMap<>();
    private final Map<Integer, Boolean> onceTokens = new LinkedHashMap<>();
    private int nextToken = 1;

    public synchronized int on(String type, EventListener listener) {
        int token = nextToken++;
        listeners.computeIfAbsent(type, key -> new LinkedHashMap<>()).put(token, listener);
        return token;
    }

    public synchronized int once(String type, EventListener listener) {
        int token = on(type, listener);
        onceTokens.put(token, Boolean.TRUE);
        return token;
    }

    public synchronized void off(String type, int token) {
        Map<Integer, EventListener> forType = listeners.get(type);
        if (forType != null) forType.remove(token);
        onceTokens.remove(token);
    }

    public synchronized void off() {
        listeners.clear();
        onceTokens.clear();
    }

    public void emit(String type) {
        emit(type, null);
    }

    public void emit(String type, Map<String, Object> properties) {
        Event event = new Event(type);
        if (properties != null) event.properties.putAll(properties);
        List<EventListener> targets = new ArrayList<>();
        synchronized (this) {
            Map<Integer, EventListener> forType = listeners.get(type);
            if (forType == null) return;
            for (Map.Entry<Integer, EventListener> entry : new ArrayList<>(forType.entrySet())) {
                targets.add(entry.getValue());
                if (onceTokens.remove(entry.getKey()) != null) forType.remove(entry.getKey());
            }
        }
        for (EventListener listener : targets) {
            listener.processEvent(event);
        }
    }

    /** Answers a request event. Only a requesting plugin waits for answers, and none runs here. */
    public void respond(Event event) {
    }
}

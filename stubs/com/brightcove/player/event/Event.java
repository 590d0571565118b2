// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

/** One player event: its type and the values that go with it. */
public class Event {
    public final Map<String, Object> properties = new HashMap<>();
    private final String type;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

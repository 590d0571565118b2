// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}

// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.mediacontroller;

import com.brightcove.player.event.EventEmitter;

/** The player's controls: there is no control bar here, so show and hide are only told to the emitter. */
public class BrightcoveMediaController {
    private final EventEmitter eventEmitter;
    private int showHideTimeout = 3000;

    public BrightcoveMediaController(EventEmitter eventEmitter) {
        this.eventEmitter = eventEmitter;
    }

    public void show() {
        eventEmitter.emit("showMediaControls");
    }

    public void hide() {
        eventEmitter.emit("hideMediaControls");
    }

    public void setShowHideTimeout(int timeoutMs) {
        showHideTimeout = timeoutMs;
    }

    public void removeListeners() {
    }
}

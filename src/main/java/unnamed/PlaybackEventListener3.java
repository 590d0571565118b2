/*
 * Adapts the player's event-listener interface by handing each received event, together with the
 * stored playback instance, to a static method on ExoMediaPlayback.
 */
package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.playback.ExoMediaPlayback;

public final class PlaybackEventListener3 implements EventListener {
    public final ExoMediaPlayback playback;

    public PlaybackEventListener3(ExoMediaPlayback playback) {
        this.playback = playback;
    }

    @Override
    public final void processEvent(Event event) {
        ExoMediaPlayback.b(this.playback, event);
    }
}

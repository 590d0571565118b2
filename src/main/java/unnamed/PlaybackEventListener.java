/*
 * Brightcove EventListener that forwards each event it receives, together with the captured
 * MediaPlayerPlayback, to the playback class's static f method.
 */
package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.playback.MediaPlayerPlayback;

public final class PlaybackEventListener implements EventListener {
    public final MediaPlayerPlayback playback;

    public PlaybackEventListener(MediaPlayerPlayback mediaPlayerPlayback) {
        this.playback = mediaPlayerPlayback;
    }

    @Override
    public final void processEvent(Event event) {
        MediaPlayerPlayback.f(this.playback, event);
    }
}

/*
 * Brightcove EventListener that binds a playback and a video at construction and passes both, plus
 * each incoming event, to the static MediaPlayerPlayback method e.
 */
package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.model.Video;
import com.brightcove.player.playback.MediaPlayerPlayback;

public final class PlaybackEventListener2 implements EventListener {
    public final MediaPlayerPlayback playback;
    public final Video video;

    public PlaybackEventListener2(MediaPlayerPlayback playback, Video video) {
        this.playback = playback;
        this.video = video;
    }

    @Override
    public final void processEvent(Event event) {
        MediaPlayerPlayback.e(this.playback, this.video, event);
    }
}

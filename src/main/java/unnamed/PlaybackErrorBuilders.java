package unnamed;

import android.media.metrics.PlaybackErrorEvent;

/**
 * Creates new playback error builders.
 */
public abstract class PlaybackErrorBuilders {
    /**
     * Each call returns a separate builder, so callers never share state.
     */
    public static PlaybackErrorEvent.Builder newPlaybackErrorBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}

/*
 * Media3 listener-set event that carries one PlaybackException and, for each Player.Listener it is
 * invoked with, passes the error and that listener to MediaControllerImplLegacy.m.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplLegacy;

public final class PlaybackErrorEvent implements ListenerSet.Event {
    public final PlaybackException error;

    public PlaybackErrorEvent(PlaybackException playbackException) {
        this.error = playbackException;
    }

    @Override
    public final void invoke(Object obj) {
        MediaControllerImplLegacy.m(this.error, (Player.Listener) obj);
    }
}

/*
 * ListenerSet event that carries one PlaybackException. For each listener it is dispatched to, it
 * casts the listener to Player.Listener and passes it with the error to
 * MediaControllerImplLegacy.g.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplLegacy;

public final class MediaControllerErrorEvent implements ListenerSet.Event {
    public final PlaybackException error;

    public MediaControllerErrorEvent(PlaybackException playbackException) {
        this.error = playbackException;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        MediaControllerImplLegacy.g(this.error, (Player.Listener) obj);
    }
}

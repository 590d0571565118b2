/*
 * A listener event that calls MediaControllerImplBase.u0 with the captured controller, the
 * captured play-when-ready value and each Player.Listener it is invoked with.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplBase;

public final class MediaListenerEvent implements ListenerSet.Event {
    public final MediaControllerImplBase controller;
    public final boolean playWhenReady;

    public MediaListenerEvent(MediaControllerImplBase mediaControllerImplBase, boolean playWhenReady) {
        this.controller = mediaControllerImplBase;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final void invoke(Object listener) {
        // The listener is cast without a check, so it must be a Player.Listener.
        MediaControllerImplBase.u0(this.controller, this.playWhenReady, (Player.Listener) listener);
    }
}

/*
 * ListenerSet event holding a MediaSessionController; for each listener it is invoked with, it
 * casts that listener to Player.Listener and passes both to MediaControllerImplBase.j0, so a
 * non-listener argument throws ClassCastException.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplBase;

public final class PlayerListenerNotifier implements ListenerSet.Event {
    public final MediaSessionController mediaSessionController;

    public PlayerListenerNotifier(MediaSessionController mediaSessionController) {
        this.mediaSessionController = mediaSessionController;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        MediaControllerImplBase.j0(this.mediaSessionController, (Player.Listener) obj);
    }
}

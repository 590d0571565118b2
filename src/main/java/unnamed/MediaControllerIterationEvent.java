/*
 * ListenerSet iteration-finished event bound to one controller. For each listener, it casts the
 * listener to Player.Listener and passes it, the controller and the FlagSet of collected events to
 * MediaControllerImplBase.G0.
 */
package unnamed;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplBase;

public final class MediaControllerIterationEvent implements ListenerSet.IterationFinishedEvent {
    public final MediaControllerImplBase controller;

    public MediaControllerIterationEvent(MediaControllerImplBase mediaControllerImplBase) {
        this.controller = mediaControllerImplBase;
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        MediaControllerImplBase.G0(this.controller, (Player.Listener) obj, flagSet);
    }
}

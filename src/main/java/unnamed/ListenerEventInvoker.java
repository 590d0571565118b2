/*
 * Binds a MediaControllerImplBase and a boolean so a ListenerSet can deliver one event per
 * listener. Each invoke casts the listener to Player.Listener and hands all three values to the
 * static MediaControllerImplBase.j.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplBase;

public final class ListenerEventInvoker implements ListenerSet.Event {
    public final MediaControllerImplBase controller;
    public final boolean enabled;

    public ListenerEventInvoker(MediaControllerImplBase controller, boolean enabled) {
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object listener) {
        // A listener that is not a Player.Listener throws ClassCastException here.
        MediaControllerImplBase.j(this.controller, this.enabled, (Player.Listener) listener);
    }
}

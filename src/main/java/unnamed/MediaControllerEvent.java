/*
 * ListenerSet event that binds the session object given at construction. For each listener, it
 * casts the listener to Player.Listener and passes both to MediaControllerImplBase.o0.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplBase;

public final class MediaControllerEvent implements ListenerSet.Event {
    public final androidx.media3.session.e6 session;

    public MediaControllerEvent(androidx.media3.session.e6 session) {
        this.session = session;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        MediaControllerImplBase.o0(this.session, (Player.Listener) obj);
    }
}

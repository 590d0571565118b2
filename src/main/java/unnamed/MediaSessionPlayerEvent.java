/*
 * ListenerSet event holding one source object; for each listener it is invoked with, it casts that
 * listener to Player.Listener and passes both to MediaControllerImplBase.v0.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplBase;

public final class MediaSessionPlayerEvent implements ListenerSet.Event {
    public final androidx.media3.session.e6 source;

    public MediaSessionPlayerEvent(androidx.media3.session.e6 source) {
        this.source = source;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        MediaControllerImplBase.v0(this.source, (Player.Listener) obj);
    }
}

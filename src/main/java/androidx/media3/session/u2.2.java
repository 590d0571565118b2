/*
 * Listener-set event that carries a fixed TrackSelectionParameters value; for each listener it is
 * invoked on, it passes that value and the listener, cast to Player.Listener, to
 * MediaControllerImplBase.T.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.ListenerSet;

public final class u2 implements ListenerSet.Event {
    public final TrackSelectionParameters a;

    public u2(TrackSelectionParameters trackSelectionParameters) {
        this.a = trackSelectionParameters;
    }

    @Override
    public final void invoke(Object obj) {
        MediaControllerImplBase.T(this.a, (Player.Listener) obj);
    }
}

/*
 * Listener-set event carrying a PlaybackException; invoking it casts the listener to
 * Player.Listener and passes the exception and the listener to k5.f.
 */
package androidx.media3.session;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class v4 implements ListenerSet.Event {
    public final PlaybackException a;

    public v4(PlaybackException playbackException) {
        this.a = playbackException;
    }

    @Override
    public final void invoke(Object obj) {
        k5.f(this.a, (Player.Listener) obj);
    }
}

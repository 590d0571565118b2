/*
 * Listener event that casts the listener it is given to Player.Listener and calls
 * onRenderedFirstFrame on it.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class RenderedFirstFrameEvent implements ListenerSet.Event {

    @Override
    public final void invoke(Object object) {
        ((Player.Listener) object).onRenderedFirstFrame();
    }
}

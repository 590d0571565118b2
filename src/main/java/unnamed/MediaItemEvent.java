/*
 * ListenerSet event that delivers the stored MediaItem to each listener by casting it to
 * Player.EventListener and passing both to CastPlayer.f; a listener of any other type fails with
 * ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaItemEvent implements ListenerSet.Event {
    public final MediaItem mediaItem;

    public MediaItemEvent(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        CastPlayer.f(this.mediaItem, (Player.EventListener) obj);
    }
}

/*
 * Consumer carrying a PlaybackParameters2 value; each accepted object is cast to ie and passed
 * with that value to MediaSessionStub.K2.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

import unnamed.PlaybackParameters2;

public final class vb implements Consumer {
    public final PlaybackParameters2 a;

    public vb(PlaybackParameters2 playbackParameters2) {
        this.a = playbackParameters2;
    }

    @Override
    public final void accept(Object obj) {
        MediaSessionStub.K2(this.a, (ie) obj);
    }
}

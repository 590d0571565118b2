/*
 * Bundle creator that rebuilds a playback exception by delegating to ExoPlaybackException.CREATOR.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;

public final class PlaybackExceptionCreator implements Bundleable.Creator {

    @Override
    public final Bundleable fromBundle(Bundle it) {
        return ExoPlaybackException.CREATOR.fromBundle(it);
    }

}

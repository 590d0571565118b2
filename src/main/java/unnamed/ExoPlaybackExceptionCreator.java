/*
 * Bundle creator that rebuilds an ExoPlaybackException from a Bundle by delegating to the
 * exception's static fromBundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;

public final class ExoPlaybackExceptionCreator implements Bundleable.Creator {
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        return ExoPlaybackException.fromBundle(bundle);
    }
}

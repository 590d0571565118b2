/*
 * Bundle creator that restores DefaultTrackSelector parameters from a Bundle by delegating to
 * Parameters.fromBundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class TrackParametersCreator implements Bundleable.Creator {
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        return DefaultTrackSelector.Parameters.fromBundle(bundle);
    }
}

/*
 * Stateless Bundleable.Creator that rebuilds a TrackGroup from a Bundle by delegating to
 * TrackGroup.a.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.TrackGroup;

public final class TrackGroupBundleCreator implements Bundleable.Creator {

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        return TrackGroup.a(bundle);
    }
}

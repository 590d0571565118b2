/*
 * Bundleable creator that rebuilds a Timeline from a Bundle by delegating to Timeline.fromBundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;

public final class TimelineBundleCreator implements Bundleable.Creator {
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        return Timeline.fromBundle(bundle);
    }
}

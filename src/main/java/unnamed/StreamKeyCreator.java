/*
 * Rebuilds a StreamKey from a Bundle for code that restores Bundleable objects through a Creator,
 * by handing the bundle to StreamKey.fromBundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.offline.StreamKey;

public final class StreamKeyCreator implements Bundleable.Creator {
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        return StreamKey.fromBundle(bundle);
    }
}

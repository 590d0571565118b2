/*
 * Bundleable creator that rebuilds a MediaItem.LocalConfiguration from a Bundle by delegating to
 * that class's own static fromBundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;

public final class LocalConfigurationCreator implements Bundleable.Creator {
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        return MediaItem.LocalConfiguration.fromBundle(bundle);
    }
}

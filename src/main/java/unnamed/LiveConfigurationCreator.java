/*
 * Rebuilds a live-configuration object from a Bundle by delegating to
 * MediaItem.LiveConfiguration.CREATOR.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;

public final class LiveConfigurationCreator implements Bundleable.Creator {
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        return MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle);
    }
}

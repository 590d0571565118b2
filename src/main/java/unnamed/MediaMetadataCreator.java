package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaMetadata;

/**
 * Bundleable creator that delegates rebuilding from a Bundle to MediaMetadata.CREATOR.
 */
public final class MediaMetadataCreator implements Bundleable.Creator {
   @Override
   public final Bundleable fromBundle(Bundle bundle) {
      return MediaMetadata.CREATOR.fromBundle(bundle);
   }
}

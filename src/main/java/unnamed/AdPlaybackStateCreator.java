/*
 * Restores AdPlaybackState objects from a Bundle by handing the bundle straight to the library
 * class's own CREATOR.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

/** A {@link Bundleable.Creator} for {@link AdPlaybackState} instances. */
public final class AdPlaybackStateCreator implements Bundleable.Creator {
  public AdPlaybackStateCreator() {
  }

  @Override
  public final Bundleable fromBundle(Bundle bundle) {
    return AdPlaybackState.CREATOR.fromBundle(bundle);
  }
}

/*
 * Bundleable.Creator that rebuilds an ExoPlayer Timeline.Window from a Bundle by delegating to
 * Timeline.Window.fromBundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;

public final class WindowBundleCreator implements Bundleable.Creator {
   @Override
   public final Bundleable fromBundle(Bundle bundle) {
      return Timeline.Window.fromBundle(bundle);
   }
}

/*
 * Consumer that casts its argument to an EventDispatcher and tells it DRM keys have loaded; any
 * other argument type fails the cast.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;

public final class DrmKeysLoadedConsumer implements Consumer {
  @Override
  public final void accept(final Object obj) {
    ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
  }
}

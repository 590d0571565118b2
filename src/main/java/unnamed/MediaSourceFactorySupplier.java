/*
 * Guava Supplier that keeps one MediaSource.Factory and, on each get call, returns the result of
 * ExoPlayer.Builder.l called with that factory.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;

public final class MediaSourceFactorySupplier implements Supplier {
  public final MediaSource.Factory factory;

  public MediaSourceFactorySupplier(MediaSource.Factory factory) {
    this.factory = factory;
  }

  @Override
  public final Object get() {
    return ExoPlayer.Builder.l(this.factory);
  }
}

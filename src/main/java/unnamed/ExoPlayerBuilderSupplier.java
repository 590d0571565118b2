package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.common.base.Supplier;

/**
 * Each get() passes the stored renderers factory to ExoPlayer.Builder.q and returns the result.
 */
public final class ExoPlayerBuilderSupplier implements Supplier {
   public final RenderersFactory renderersFactory;

   public ExoPlayerBuilderSupplier(RenderersFactory renderersFactory) {
      this.renderersFactory = renderersFactory;
   }

   @Override
   public final Object get() {
      return ExoPlayer.Builder.q(this.renderersFactory);
   }
}

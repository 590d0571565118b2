/*
 * Adapts one fixed RenderersFactory to Guava's Supplier interface. Callers that ask the supplier
 * receive the instance passed to the constructor, never a new factory.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.common.base.Supplier;

/**
 * Each get() returns the stored renderers factory.
 */
public final class ExoPlayerBuilderSupplier implements Supplier {
   public final RenderersFactory renderersFactory;

   public ExoPlayerBuilderSupplier(RenderersFactory renderersFactory) {
      this.renderersFactory = renderersFactory;
   }

   @Override
   public final Object get() {
      return this.renderersFactory;
   }
}

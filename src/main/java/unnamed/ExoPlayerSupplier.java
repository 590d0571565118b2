/*
 * Adapts a fixed RenderersFactory to the Guava Supplier interface, so code that asks for a value
 * through get() receives whatever ExoPlayer.Builder.supplyRenderersFactory returns for that
 * factory.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.common.base.Supplier;

public final class ExoPlayerSupplier implements Supplier {
    public final RenderersFactory renderersFactory;

    public ExoPlayerSupplier(RenderersFactory renderersFactory) {
        this.renderersFactory = renderersFactory;
    }

    @Override
    public final Object get() {
        return ExoPlayer.Builder.supplyRenderersFactory(this.renderersFactory);
    }
}

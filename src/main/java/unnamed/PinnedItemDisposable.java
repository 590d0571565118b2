/*
 * Teardown result for the DisposableEffect in LazyLayoutPinnableItem, calling d() on the stored
 * item state when the effect is disposed.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;

public final class PinnedItemDisposable implements DisposableEffectResult {
    public final androidx.compose.foundation.lazy.layout.f itemState;

    @Override
    public void dispose() {
        this.itemState.d();
    }

    public PinnedItemDisposable(androidx.compose.foundation.lazy.layout.f pinnableItemState) {
        this.itemState = pinnableItemState;
    }
}

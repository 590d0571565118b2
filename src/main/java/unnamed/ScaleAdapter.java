/*
 * Function1 that passes a fixed scale and the incoming PlayerUiState to
 * PodcastPlayerViewModel.withProgress and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScaleAdapter implements Function1 {

    public final float scale;

    public ScaleAdapter(float f) {
        this.scale = f;
    }

    @Override
    public final Object invoke(Object obj) {
        return PodcastPlayerViewModel.withProgress(this.scale, (PlayerUiState) obj);
    }
}

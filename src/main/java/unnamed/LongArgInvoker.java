/*
 * Captures a Long and, when invoked with a PlayerUiState, returns
 * PodcastPlayerViewModel.withDuration for that Long and state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LongArgInvoker implements Function1 {
    public final Long key;

    public LongArgInvoker(Long key) {
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return PodcastPlayerViewModel.withDuration(this.key, (PlayerUiState) obj);
    }
}

/*
 * A no-argument function that calls PodcastPlayerViewModel.createProgressState on every invoke and
 * returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProgressStateProvider implements Function0 {

    @Override
    public final Object invoke() {
        return PodcastPlayerViewModel.createProgressState();
    }
}

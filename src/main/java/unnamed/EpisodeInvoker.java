/*
 * Function0 that captures a block and an episode. When invoked, it passes both to
 * EpisodeCallbacks.invoke$lambda$0 and returns that result, so the pair can be run later as a
 * no-argument call.
 */
package unnamed;

import au.com.obvelix.pubapps.podcasts.models.Episode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EpisodeInvoker implements Function0 {
    public final Function1 $block;
    public final Episode $episode;

    public EpisodeInvoker(final Function1 $block, final Episode $episode) {
        super();
        this.$block = $block;
        this.$episode = $episode;
    }

    @Override
    public final Object invoke() {
        return EpisodeCallbacks.invoke$lambda$0(this.$block, this.$episode);
    }
}

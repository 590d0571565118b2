/*
 * Kotlin one-argument function binding a PodcastsUi and a LoadingCallback: each call casts its
 * argument to Boolean and returns what PodcastsUi.setLoadingState$lambda$0 gives for that flag
 * with both bound objects.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.podcasts.ui.PodcastsUi;

import kotlin.jvm.functions.Function1;

public final class PodcastsToggleFunction implements Function1 {
    public final LoadingCallback loadingCallback;
    public final PodcastsUi podcastsUi;

    public PodcastsToggleFunction(PodcastsUi podcastsUi, LoadingCallback loadingCallback) {
        this.podcastsUi = podcastsUi;
        this.loadingCallback = loadingCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return PodcastsUi.setLoadingState$lambda$0(this.podcastsUi, this.loadingCallback, (Boolean) obj);
    }
}

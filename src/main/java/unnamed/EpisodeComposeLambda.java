/*
 * A two-argument function object that captures an episode, its playback and time callbacks, a box
 * scope, two actions and a text. Each invoke draws EpisodeUnitRailItem with those stored values in
 * the order they were captured, followed by the Composer and flags that invoke receives.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.runtime.Composer;

import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback;
import au.com.obvelix.pubapps.podcasts.models.Episode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EpisodeComposeLambda implements Function2 {

    public final Episode episode;

    public final PlaybackCallback playbackCallback;

    public final TimeCallback timeCallback;

    public final BoxWithConstraintsScope boxScope;
    public final Function1 action;
    public final String text;
    public final Function1 secondaryAction;

    public EpisodeComposeLambda(Episode episode, PlaybackCallback playbackCallback,
                                TimeCallback timeCallback, BoxWithConstraintsScope boxScope, Function1 action,
                                String text, Function1 secondaryAction) {
        this.episode = episode;
        this.playbackCallback = playbackCallback;
        this.timeCallback = timeCallback;
        this.boxScope = boxScope;
        this.action = action;
        this.text = text;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a boxed Integer because it is unboxed for the final flags
        // parameter, so null or another type throws here.
        return EpisodeUnitLargeKt.EpisodeUnitRailItem(this.episode, this.playbackCallback, this.timeCallback, this.boxScope, this.action, this.text, this.secondaryAction, (Composer) obj, ((Integer) obj2).intValue());
    }
}

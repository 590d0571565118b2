package unnamed;

import au.com.obvelix.pubapps.audio.delegate.UrlDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Opens the audio module's links through the app's link handling.
 */
public abstract class UrlDelegateFactory implements Factory<UrlDelegate> {
    public static UrlDelegate create(ArticleUrlDelegate linkManager) {
        return Preconditions.checkNotNullFromProvides(AudioBridgeFactory.INSTANCE.createUrlDelegate(linkManager));
    }
}

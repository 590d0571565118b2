package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.network.Environment;

/**
 * A new FeedAudienceLoader over the environment, from the app module.
 */
public abstract class FeedAudienceLoaderFactory implements Factory<FeedAudienceLoader> {
    public static FeedAudienceLoader create(Environment environment) {
        return new FeedAudienceLoader(environment);
    }
}

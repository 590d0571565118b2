package unnamed;

import au.com.obvelix.pubapps.article.delegate.StoryDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provision goes through ProvisionChecks.checkNotNull before the delegate is returned.
 */
public abstract class StoryDelegateFactory2 implements Factory<StoryDelegate> {
    public static StoryDelegate provide() {
        return Preconditions.checkNotNullFromProvides(StoryDelegateFactory.instance.createStoryDelegate());
    }
}

package unnamed;

import au.com.obvelix.pubapps.article.delegate.StoryDelegate;

import dagger.internal.Factory;

/**
 * Provision goes through ProvisionChecks.checkNotNull before the delegate is returned.
 */
public abstract class StoryDelegateFactory2 implements Factory<StoryDelegate> {
    public static StoryDelegate provide() {
        return (StoryDelegate) ProvisionChecks.checkNotNull(StoryDelegateFactory.INSTANCE.createStoryDelegate());
    }
}

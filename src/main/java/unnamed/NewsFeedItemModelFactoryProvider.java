/*
 * Provides the NewsFeedItemModelFactory that DeviceModuleProvider.instance creates; a null result
 * throws a NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;

/**
 * Builds the feed's item models.
 */
public abstract class NewsFeedItemModelFactoryProvider implements Factory<NewsFeedItemModelFactory> {
    public static NewsFeedItemModelFactory create() {
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createNewsFeedItemModelFactory());
    }
}

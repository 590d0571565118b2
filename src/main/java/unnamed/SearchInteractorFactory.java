/*
 * Builds the search interactor from the section interactor, the search repository, the config and
 * environment, the device info and the item and image formatters. The arguments go to
 * SearchInteractorImpl in a different order from this method's parameters, and the IO dispatcher
 * is fixed here rather than injected.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.Dispatchers;

import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.core.network.Environment;
import uicomponents.homepage.interactor.SearchInteractor;
import uicomponents.homepage.repository.ConfigRepository;
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;

/**
 * Search over the sections and the remote search, reading through the IO dispatcher.
 */
public abstract class SearchInteractorFactory implements Factory<SearchInteractor> {
    public static SearchInteractor create(SectionInteractor sectionInteractor, SearchRepository searchRepository, ConfigRepository configRepository, DeviceInfo deviceInfo, Environment environment, NewsFeedItemModelFactory newsFeedItemModelFactory, ImageUrlFormatter imageUrlFormatter) {
        return Preconditions.checkNotNullFromProvides(new SearchInteractorImpl(sectionInteractor, searchRepository, deviceInfo, imageUrlFormatter, newsFeedItemModelFactory,
                environment, configRepository, Dispatchers.getIO()));
    }
}

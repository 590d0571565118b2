/*
 * Passes the search module's history provider, built over the shared-preference persister, to
 * Dagger, which fails on a null result.
 */
package unnamed;

import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.utils.SharedPrefObjectPersister;

/**
 * The search history, kept in the shared preferences.
 */
public abstract class SearchHistoryProviderFactory implements Factory<SearchHistoryProvider> {
    public static SearchHistoryProvider create(SearchModule module, SharedPrefObjectPersister objectPersister) {
        return Preconditions.checkNotNullFromProvides(module.provideSearchHistoryProvider(objectPersister));
    }
}

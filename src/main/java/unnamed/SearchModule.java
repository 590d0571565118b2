package unnamed;

import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider;
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProviderImpl;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.scopes.ViewModelScoped;

import uicomponents.core.utils.SharedPrefObjectPersister;

/**
 * Provides the search history of one view model. DaggerInkComponents makes one instance of this
 * module per view-model component.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class SearchModule {
    @Provides
    @ViewModelScoped
    public final SearchHistoryProvider provideSearchHistoryProvider(SharedPrefObjectPersister objectPersister) {
        return new SearchHistoryProviderImpl(objectPersister);
    }
}

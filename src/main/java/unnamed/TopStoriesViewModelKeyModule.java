package unnamed;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Marks NewsFeedViewModel (the top stories feed) as a Hilt view model: its key is in the set getViewModelKeys returns.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class TopStoriesViewModelKeyModule {
  private TopStoriesViewModelKeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(NewsFeedViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}

package unnamed;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Marks SectionsViewModel2 as a Hilt view model: its key is in the set getViewModelKeys returns.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SectionsViewModel2KeyModule {
  private SectionsViewModel2KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(SectionsViewModel2.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}

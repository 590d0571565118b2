/*
 * Hilt module that adds ResetPasswordConfirmViewModel's lazy class key to the view-model key set
 * of the activity-retained component.
 */
package unnamed;

import com.calbevel.ink.metro.module.login.viewmodel.ResetPasswordConfirmViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Marks ResetPasswordConfirmViewModel as a Hilt view model: its key is in the set getViewModelKeys returns.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ResetPasswordConfirmViewModelKeyModule {
  /**
   * The private constructor stops instances being made. Dagger calls the static provide method
   * without one.
   */
  private ResetPasswordConfirmViewModelKeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ResetPasswordConfirmViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The true value carries no data. Only the key's presence in the set matters.
    return true;
  }
}

package unnamed;

import com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SplashViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class SplashViewModelKeyName {
  @KeepFieldType
  static SplashViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel";
}

package unnamed;

import com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SplashViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class SplashViewModelMapKey {
  @KeepFieldType
  static SplashViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel";
}

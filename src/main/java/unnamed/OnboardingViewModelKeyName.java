package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of OnboardingViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class OnboardingViewModelKeyName {
  @KeepFieldType
  static OnboardingViewModel keepFieldType;

  public static String KEY = "unnamed.OnboardingViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of OnboardingViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class OnboardingViewModelMapKey {
  @KeepFieldType
  static OnboardingViewModel keepFieldType;

  public static String KEY = "unnamed.OnboardingViewModel";
}

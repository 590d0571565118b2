package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of PremiumPaywallViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class PremiumPaywallViewModelKeyName {
  @KeepFieldType
  static PremiumPaywallViewModel keepFieldType;

  public static String KEY = "unnamed.PremiumPaywallViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of PremiumPaywallViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class PremiumPaywallViewModelMapKey {
  @KeepFieldType
  static PremiumPaywallViewModel keepFieldType;

  public static String KEY = "unnamed.PremiumPaywallViewModel";
}

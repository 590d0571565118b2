package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of PaywallRuleViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class PaywallRuleViewModelMapKey {
  @KeepFieldType
  static PaywallRuleViewModel keepFieldType;

  public static String KEY = "unnamed.PaywallRuleViewModel";
}

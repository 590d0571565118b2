package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of PaywallRuleViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class PaywallRuleViewModelKeyName {
  @KeepFieldType
  static PaywallRuleViewModel keepFieldType;

  public static String KEY = "unnamed.PaywallRuleViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of PaywallPackageViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class PaywallPackageViewModelKeyName {
  @KeepFieldType
  static PaywallPackageViewModel keepFieldType;

  public static String KEY = "unnamed.PaywallPackageViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of PaywallPackageViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class PaywallPackageViewModelMapKey {
  @KeepFieldType
  static PaywallPackageViewModel keepFieldType;

  public static String KEY = "unnamed.PaywallPackageViewModel";
}

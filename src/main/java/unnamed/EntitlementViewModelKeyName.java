package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of EntitlementViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class EntitlementViewModelKeyName {
  @KeepFieldType
  static EntitlementViewModel keepFieldType;

  public static String KEY = "unnamed.EntitlementViewModel";
}

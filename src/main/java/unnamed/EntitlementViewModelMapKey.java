package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of EntitlementViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class EntitlementViewModelMapKey {
  @KeepFieldType
  static EntitlementViewModel keepFieldType;

  public static String KEY = "unnamed.EntitlementViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of MeteringViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class MeteringViewModelMapKey {
  @KeepFieldType
  static MeteringViewModel keepFieldType;

  public static String KEY = "unnamed.MeteringViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of MeteringViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class MeteringViewModelKeyName {
  @KeepFieldType
  static MeteringViewModel keepFieldType;

  public static String KEY = "unnamed.MeteringViewModel";
}

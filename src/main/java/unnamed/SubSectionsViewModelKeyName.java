package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SubSectionsViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class SubSectionsViewModelKeyName {
  @KeepFieldType
  static SubSectionsViewModel keepFieldType;

  public static String KEY = "unnamed.SubSectionsViewModel";
}

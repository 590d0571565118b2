package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SectionsViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class SectionsViewModelKeyName {
  @KeepFieldType
  static SectionsViewModel keepFieldType;

  public static String KEY = "unnamed.SectionsViewModel";
}

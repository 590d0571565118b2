package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SectionsViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class SectionsViewModelMapKey {
  @KeepFieldType
  static SectionsViewModel keepFieldType;

  public static String KEY = "unnamed.SectionsViewModel";
}

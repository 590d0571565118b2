package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SubSectionsViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class SubSectionsViewModelMapKey {
  @KeepFieldType
  static SubSectionsViewModel keepFieldType;

  public static String KEY = "unnamed.SubSectionsViewModel";
}

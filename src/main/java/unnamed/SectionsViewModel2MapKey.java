package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SectionsViewModel2 in the view-model component's provider map.
 */
@IdentifierNameString
public final class SectionsViewModel2MapKey {
  @KeepFieldType
  static SectionsViewModel2 keepFieldType;

  public static String KEY = "unnamed.SectionsViewModel2";
}

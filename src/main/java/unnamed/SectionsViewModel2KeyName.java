package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SectionsViewModel2 in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class SectionsViewModel2KeyName {
  @KeepFieldType
  static SectionsViewModel2 keepFieldType;

  public static String KEY = "unnamed.SectionsViewModel2";
}

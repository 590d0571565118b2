package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of MyNewsSelectorViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class MyNewsSelectorViewModelKeyName {
  @KeepFieldType
  static MyNewsSelectorViewModel keepFieldType;

  public static String KEY = "unnamed.MyNewsSelectorViewModel";
}

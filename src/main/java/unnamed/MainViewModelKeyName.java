package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of MainViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class MainViewModelKeyName {
  @KeepFieldType
  static MainViewModel keepFieldType;

  public static String KEY = "unnamed.MainViewModel";
}

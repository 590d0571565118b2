package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SearchViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class SearchViewModelKeyName {
  @KeepFieldType
  static SearchViewModel keepFieldType;

  public static String KEY = "unnamed.SearchViewModel";
}

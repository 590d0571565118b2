package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SearchFeedViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class SearchFeedViewModelKeyName {
  @KeepFieldType
  static SearchFeedViewModel keepFieldType;

  public static String KEY = "unnamed.SearchFeedViewModel";
}

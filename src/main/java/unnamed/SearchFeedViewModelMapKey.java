package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SearchFeedViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class SearchFeedViewModelMapKey {
  @KeepFieldType
  static SearchFeedViewModel keepFieldType;

  public static String KEY = "unnamed.SearchFeedViewModel";
}

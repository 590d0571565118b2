package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SearchViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class SearchViewModelMapKey {
  @KeepFieldType
  static SearchViewModel keepFieldType;

  public static String KEY = "unnamed.SearchViewModel";
}

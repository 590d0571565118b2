package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of TopStoriesFeedViewModel (the My News feed) in the view-model component's provider map.
 */
@IdentifierNameString
public final class MyNewsFeedViewModelMapKey {
  @KeepFieldType
  static TopStoriesFeedViewModel keepFieldType;

  public static String KEY = "unnamed.TopStoriesFeedViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of MyNewsFeedViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class MyNewsFeedViewModelMapKey {
  @KeepFieldType
  static MyNewsFeedViewModel keepFieldType;

  public static String KEY = "unnamed.MyNewsFeedViewModel";
}

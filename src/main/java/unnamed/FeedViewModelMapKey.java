package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of FeedViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class FeedViewModelMapKey {
  @KeepFieldType
  static FeedViewModel keepFieldType;

  public static String KEY = "unnamed.FeedViewModel";
}

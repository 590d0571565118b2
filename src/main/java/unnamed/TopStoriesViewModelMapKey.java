package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of NewsFeedViewModel (the top stories feed) in the view-model component's provider map.
 */
@IdentifierNameString
public final class TopStoriesViewModelMapKey {
  @KeepFieldType
  static NewsFeedViewModel keepFieldType;

  public static String KEY = "unnamed.NewsFeedViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of NewsFeedViewModel (the top stories feed) in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class TopStoriesViewModelKeyName {
  @KeepFieldType
  static NewsFeedViewModel keepFieldType;

  public static String KEY = "unnamed.NewsFeedViewModel";
}

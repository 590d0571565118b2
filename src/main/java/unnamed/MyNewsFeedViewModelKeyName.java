package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of TopStoriesFeedViewModel (the My News feed) in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class MyNewsFeedViewModelKeyName {
  @KeepFieldType
  static TopStoriesFeedViewModel keepFieldType;

  public static String KEY = "unnamed.TopStoriesFeedViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of MyNewsFeedViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class MyNewsFeedViewModelKeyName {
  @KeepFieldType
  static MyNewsFeedViewModel keepFieldType;

  public static String KEY = "unnamed.MyNewsFeedViewModel";
}

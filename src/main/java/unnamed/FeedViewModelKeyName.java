package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of FeedViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class FeedViewModelKeyName {
  @KeepFieldType
  static FeedViewModel keepFieldType;

  public static String KEY = "unnamed.FeedViewModel";
}

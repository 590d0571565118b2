package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of TopStoriesViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class TopStoriesViewModelKeyName {
  @KeepFieldType
  static TopStoriesViewModel keepFieldType;

  public static String KEY = "unnamed.TopStoriesViewModel";
}

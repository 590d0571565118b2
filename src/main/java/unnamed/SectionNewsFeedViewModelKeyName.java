package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SectionNewsFeedViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class SectionNewsFeedViewModelKeyName {
  @KeepFieldType
  static SectionNewsFeedViewModel keepFieldType;

  public static String KEY = "unnamed.SectionNewsFeedViewModel";
}

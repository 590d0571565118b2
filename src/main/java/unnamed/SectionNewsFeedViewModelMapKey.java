package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SectionNewsFeedViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class SectionNewsFeedViewModelMapKey {
  @KeepFieldType
  static SectionNewsFeedViewModel keepFieldType;

  public static String KEY = "unnamed.SectionNewsFeedViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of TopStoriesViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class TopStoriesViewModelMapKey {
  @KeepFieldType
  static TopStoriesViewModel keepFieldType;

  public static String KEY = "unnamed.TopStoriesViewModel";
}

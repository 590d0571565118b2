package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of TodaysPaperViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class TodaysPaperViewModelMapKey {
  @KeepFieldType
  static TodaysPaperViewModel keepFieldType;

  public static String KEY = "unnamed.TodaysPaperViewModel";
}

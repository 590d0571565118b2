package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of TodaysPaperViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class TodaysPaperViewModelKeyName {
  @KeepFieldType
  static TodaysPaperViewModel keepFieldType;

  public static String KEY = "unnamed.TodaysPaperViewModel";
}

package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of MainViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class MainViewModelMapKey {
  @KeepFieldType
  static MainViewModel keepFieldType;

  public static String KEY = "unnamed.MainViewModel";
}

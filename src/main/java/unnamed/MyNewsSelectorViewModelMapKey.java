package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of MyNewsSelectorViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class MyNewsSelectorViewModelMapKey {
  @KeepFieldType
  static MyNewsSelectorViewModel keepFieldType;

  public static String KEY = "unnamed.MyNewsSelectorViewModel";
}

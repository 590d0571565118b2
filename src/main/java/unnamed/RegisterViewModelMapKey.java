package unnamed;


import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of RegisterViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class RegisterViewModelMapKey {
  @KeepFieldType
  static RegisterViewModel keepFieldType;

  public static String KEY = "unnamed.RegisterViewModel";
}

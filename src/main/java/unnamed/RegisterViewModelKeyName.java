package unnamed;


import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of RegisterViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class RegisterViewModelKeyName {
  @KeepFieldType
  static RegisterViewModel keepFieldType;

  public static String KEY = "unnamed.RegisterViewModel";
}

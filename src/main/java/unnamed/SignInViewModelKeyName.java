package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SignInViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class SignInViewModelKeyName {
  @KeepFieldType
  static SignInViewModel keepFieldType;

  public static String KEY = "unnamed.SignInViewModel";
}

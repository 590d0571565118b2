package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of LoginViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class LoginViewModelKeyName {
  @KeepFieldType
  static LoginViewModel keepFieldType;

  public static String KEY = "unnamed.LoginViewModel";
}

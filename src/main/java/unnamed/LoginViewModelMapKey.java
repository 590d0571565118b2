package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of LoginViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class LoginViewModelMapKey {
  @KeepFieldType
  static LoginViewModel keepFieldType;

  public static String KEY = "unnamed.LoginViewModel";
}

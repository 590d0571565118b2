package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of SignInViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class SignInViewModelMapKey {
  @KeepFieldType
  static SignInViewModel keepFieldType;

  public static String KEY = "unnamed.SignInViewModel";
}

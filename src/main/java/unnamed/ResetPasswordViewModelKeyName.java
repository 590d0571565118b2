package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of ResetPasswordViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class ResetPasswordViewModelKeyName {
  @KeepFieldType
  static ResetPasswordViewModel keepFieldType;

  public static String KEY = "unnamed.ResetPasswordViewModel";
}

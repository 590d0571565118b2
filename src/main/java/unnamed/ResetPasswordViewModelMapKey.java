package unnamed;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of ResetPasswordViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class ResetPasswordViewModelMapKey {
  @KeepFieldType
  static ResetPasswordViewModel keepFieldType;

  public static String KEY = "unnamed.ResetPasswordViewModel";
}

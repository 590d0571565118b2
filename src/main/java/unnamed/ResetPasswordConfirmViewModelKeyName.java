package unnamed;

import com.calbevel.ink.metro.module.login.viewmodel.ResetPasswordConfirmViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of ResetPasswordConfirmViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class ResetPasswordConfirmViewModelKeyName {
  @KeepFieldType
  static ResetPasswordConfirmViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.login.viewmodel.ResetPasswordConfirmViewModel";
}

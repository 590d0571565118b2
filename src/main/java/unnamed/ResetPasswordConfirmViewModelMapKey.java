package unnamed;

import com.calbevel.ink.metro.module.login.viewmodel.ResetPasswordConfirmViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of ResetPasswordConfirmViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class ResetPasswordConfirmViewModelMapKey {
  @KeepFieldType
  static ResetPasswordConfirmViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.login.viewmodel.ResetPasswordConfirmViewModel";
}

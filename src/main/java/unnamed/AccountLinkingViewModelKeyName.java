package unnamed;

import com.calbevel.ink.metro.module.accountlinking.viewmodel.AccountLinkingViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of AccountLinkingViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class AccountLinkingViewModelKeyName {
  @KeepFieldType
  static AccountLinkingViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.accountlinking.viewmodel.AccountLinkingViewModel";
}

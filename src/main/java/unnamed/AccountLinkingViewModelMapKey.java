package unnamed;

import com.calbevel.ink.metro.module.accountlinking.viewmodel.AccountLinkingViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of AccountLinkingViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class AccountLinkingViewModelMapKey {
  @KeepFieldType
  static AccountLinkingViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.accountlinking.viewmodel.AccountLinkingViewModel";
}

package unnamed;

import com.calbevel.ink.metro.module.main.more.viewmodel.MoreViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of MoreViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class MoreViewModelKeyName {
  @KeepFieldType
  static MoreViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.main.more.viewmodel.MoreViewModel";
}

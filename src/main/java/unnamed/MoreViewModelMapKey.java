package unnamed;

import com.calbevel.ink.metro.module.main.more.viewmodel.MoreViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of MoreViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class MoreViewModelMapKey {
  @KeepFieldType
  static MoreViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.main.more.viewmodel.MoreViewModel";
}

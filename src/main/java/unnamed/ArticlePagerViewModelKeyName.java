package unnamed;

import com.calbevel.ink.metro.module.article.viewmodel.ArticlePagerViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of ArticlePagerViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class ArticlePagerViewModelKeyName {
  @KeepFieldType
  static ArticlePagerViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.article.viewmodel.ArticlePagerViewModel";
}

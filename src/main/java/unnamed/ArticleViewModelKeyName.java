package unnamed;

import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of ArticleViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class ArticleViewModelKeyName {
  @KeepFieldType
  static ArticleViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel";
}

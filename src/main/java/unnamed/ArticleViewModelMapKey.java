package unnamed;

import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of ArticleViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class ArticleViewModelMapKey {
  @KeepFieldType
  static ArticleViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel";
}

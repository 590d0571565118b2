package unnamed;

import com.calbevel.ink.metro.module.article.viewmodel.ArticlePagerViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of ArticlePagerViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class ArticlePagerViewModelMapKey {
  @KeepFieldType
  static ArticlePagerViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.article.viewmodel.ArticlePagerViewModel";
}

package unnamed;

import com.calbevel.ink.metro.module.article.gifting.ArticleGiftingViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of ArticleGiftingViewModel in the view-model component's provider map.
 */
@IdentifierNameString
public final class ArticleGiftingViewModelMapKey {
  @KeepFieldType
  static ArticleGiftingViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.article.gifting.ArticleGiftingViewModel";
}

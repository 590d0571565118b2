package unnamed;

import com.calbevel.ink.metro.module.article.gifting.ArticleGiftingViewModel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Lazy class key of ArticleGiftingViewModel in the activity's set of Hilt view-model keys.
 */
@IdentifierNameString
public final class ArticleGiftingViewModelKeyName {
  @KeepFieldType
  static ArticleGiftingViewModel keepFieldType;

  public static String KEY = "com.calbevel.ink.metro.module.article.gifting.ArticleGiftingViewModel";
}

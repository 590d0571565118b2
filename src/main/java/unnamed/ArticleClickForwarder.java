/*
 * Adapts a MyNewsViewModel to a one-argument Kotlin function: invoke casts its argument to
 * ArticleClick and returns MyNewsViewModel.ArticleClicks.onArticleClick's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import uicomponents.model.feeditem.ArticleClick;

public final class ArticleClickForwarder implements Function1 {
   public final MyNewsViewModel actions;

   public ArticleClickForwarder(MyNewsViewModel actions) {
      this.actions = actions;
   }

   @Override
   public final Object invoke(Object click) {
      return MyNewsViewModel.ArticleClicks.onArticleClick(this.actions, (ArticleClick)click);
   }
}

/*
 * Lets a HomeFeedViewModel act as a Function1 click callback: each argument is cast to
 * ArticleClick and passed with the view model to ViewModelObservers.onArticleClick.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import uicomponents.model.feeditem.ArticleClick;

public final class HomeFeedArticleClickHandler implements Function1 {

    public final HomeFeedViewModel target;

    public HomeFeedArticleClickHandler(HomeFeedViewModel target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        return ViewModelObservers.onArticleClick(this.target, (ArticleClick) p1);
    }
}

/*
 * Kotlin function adapter that casts its argument to ArticleClick and passes it, with the held
 * view model, to FeedItemsMapper.launchArticleClickD, returning that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import uicomponents.model.feeditem.ArticleClick;

public final class ArticleClickFunction2 implements Function1 {
    public final TopStoriesFeedViewModel viewModel;

    public ArticleClickFunction2(TopStoriesFeedViewModel topStoriesFeedViewModel) {
        this.viewModel = topStoriesFeedViewModel;
    }

    @Override
    public final Object invoke(Object o) {
        return TopStoriesFeedViewModel.FeedItemsMapper.launchArticleClickD(this.viewModel, (ArticleClick) o);
    }
}

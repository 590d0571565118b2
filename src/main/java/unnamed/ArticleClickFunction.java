/*
 * Adapts a one-argument Kotlin function call for the top-stories feed: each invoke casts its
 * argument to ArticleClick and passes it, with the stored view model, to FeedItemsMapper.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import uicomponents.model.feeditem.ArticleClick;

public final class ArticleClickFunction implements Function1 {
    public final TopStoriesFeedViewModel handler;

    public ArticleClickFunction(TopStoriesFeedViewModel topStoriesFeedViewModel) {
        this.handler = topStoriesFeedViewModel;
    }

    @Override
    public final Object invoke(Object articleClick) {
        return FeedItemsMapper.invoke$lambda$0(this.handler, (ArticleClick) articleClick);
    }
}

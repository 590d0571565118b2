/*
 * Turns each ArticleClick it receives into a call to
 * TopStoriesFeedViewModel.ArticleClickLauncher's static lambda body, passing along the view model
 * captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import uicomponents.model.feeditem.ArticleClick;

public final class ArticleClickHandler implements Function1 {
    public final TopStoriesFeedViewModel host;

    public ArticleClickHandler(TopStoriesFeedViewModel topStoriesFeedViewModel) {
        this.host = topStoriesFeedViewModel;
    }

    @Override
    public final Object invoke(Object object) {
        // The cast means any argument that is not an ArticleClick throws ClassCastException before
        // the launcher runs.
        return TopStoriesFeedViewModel.ArticleClickLauncher.launchArticleClickC$lambda$0$lambda$1(this.host, (ArticleClick)object);
    }
}

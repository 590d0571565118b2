/*
 * Wraps an ArticleAdapterFactory as a no-argument Kotlin function. Each invoke passes the stored
 * factory to the static runAction and returns its result unchanged.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.ArticleItemAdapter;

import kotlin.jvm.functions.Function0;

public final class ArticleHolderCallback implements Function0 {
    public final ArticleItemAdapter.ArticleAdapterFactory holder;

    public ArticleHolderCallback(ArticleItemAdapter.ArticleAdapterFactory factory) {
        this.holder = factory;
    }

    @Override
    public final Object invoke() {
        return ArticleItemAdapter.ArticleAdapterFactory.runAction(this.holder);
    }
}
